package app.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.aztec.decoder.Decoder;

import java.util.List;
import java.util.Map;

import t0.e_2;
import t0.f_2;
import t0.g_2;
import t0.h_2;

import w0.d_2;

public final class AztecReader implements e_2 {

    /**
     * Locates and decodes an Aztec code in an image.
     * @return the decoded result of the Aztec code
     */
    @Override
    public final f_2 a(t0.b_2 image, Map<DecodeHintType, ?> hints)
            throws NotFoundException, FormatException {

        v0.a_2 detector = new v0.a_2(image.a());

        AztecDetectorResult detectorResult = null;
        d_2 decoderResult = null;

        NotFoundException notFoundException = null;
        FormatException formatException = null;

        try {
            detectorResult = detector.a(false);
            decoderResult = new Decoder().b(detectorResult);
        } catch (NotFoundException e) {
            notFoundException = e;
        } catch (FormatException e) {
            formatException = e;
        }

        if (decoderResult == null) {
            try {
                detectorResult = detector.a(true);
                decoderResult = new Decoder().b(detectorResult);
            } catch (NotFoundException e) {
                if (notFoundException != null) throw notFoundException;
                if (formatException != null) throw formatException;
                throw e;
            } catch (FormatException e) {
                if (formatException != null) throw formatException;
                if (notFoundException != null) throw notFoundException;
                throw e;
            }
        }

        if (hints != null) {
            h_2 resultPointCallback =
                    (h_2) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (resultPointCallback != null) {
                g_2[] points = detectorResult.b();
                for (g_2 point : points) {
                    resultPointCallback.a(point);
                }
            }
        }

        f_2 result = new f_2(
                decoderResult.g(),
                decoderResult.d(),
                detectorResult.b(),
                BarcodeFormat.AZTEC
        );

        List<byte[]> byteSegments = decoderResult.a();
        if (byteSegments != null) {
            result.h(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }

        String ecLevel = decoderResult.b();
        if (ecLevel != null) {
            result.h(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }

        return result;
    }

    @Override
    public void reset() {
        // do nothing
    }

}
