/*
 * Implements ZXing's Reader for Aztec symbols. decode binarizes the image and runs a fresh ZXing
 * Detector and Decoder. If that pass fails, it retries once with the mirrored search, then packs
 * the text, raw bytes, corner points and any metadata into a Result. Nothing is kept between
 * calls, so reset has nothing to clear and one instance can be reused.
 */
package app.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.aztec.decoder.Decoder;

import java.util.List;
import java.util.Map;

import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import com.google.zxing.common.DecoderResult;

public final class AztecReader implements Reader {

    /**
     * Locates and decodes an Aztec code in an image.
     * @return the decoded result of the Aztec code
     */
    @Override
    public final Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
            throws NotFoundException, FormatException {

        // One detector serves both passes. getBlackMatrix can throw NotFoundException itself, and
        // that error escapes before any retry.
        Detector detector = new Detector(image.getBlackMatrix());

        AztecDetectorResult detectorResult = null;
        DecoderResult decoderResult = null;

        NotFoundException notFoundException = null;
        FormatException formatException = null;

        // The first pass searches in normal orientation. A failure of either kind is only recorded
        // here, so that the mirrored pass can still run.
        try {
            detectorResult = detector.detect(false);
            decoderResult = new Decoder().decode(detectorResult);
        } catch (NotFoundException e) {
            notFoundException = e;
        } catch (FormatException e) {
            formatException = e;
        }

        // decoderResult is still null only when the first pass threw, so the mirrored retry runs
        // only in that case.
        if (decoderResult == null) {
            try {
                detectorResult = detector.detect(true);
                decoderResult = new Decoder().decode(detectorResult);
            } catch (NotFoundException e) {
                // If the mirrored pass also fails, the exception from the first pass is rethrown
                // in its place, so callers see why the normal orientation failed.
                if (notFoundException != null) throw notFoundException;
                if (formatException != null) throw formatException;
                throw e;
            } catch (FormatException e) {
                // The same rule applies here: a remembered first-pass exception takes precedence
                // over this one.
                if (formatException != null) throw formatException;
                if (notFoundException != null) throw notFoundException;
                throw e;
            }
        }

        // Each detector point goes to the caller's callback before the Result is built. With null
        // hints, or without this hint, no callback runs.
        if (hints != null) {
            ResultPointCallback resultPointCallback =
                    (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (resultPointCallback != null) {
                ResultPoint[] points = detectorResult.getPoints();
                for (ResultPoint point : points) {
                    resultPointCallback.foundPossibleResultPoint(point);
                }
            }
        }

        // After a successful retry, detectorResult belongs to the mirrored pass, so the reported
        // points come from the pass that actually decoded.
        Result result = new Result(
                decoderResult.getText(),
                decoderResult.getRawBytes(),
                detectorResult.getPoints(),
                BarcodeFormat.AZTEC
        );

        // Byte segments and the EC level are attached only when the decoder produced them, so a
        // missing metadata key means the decoder had none.
        List<byte[]> byteSegments = decoderResult.getByteSegments();
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }

        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }

        return result;
    }

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
        // Passing null hints skips the result-point callback.
        return decode(image, null);
    }

    @Override
    public void reset() {
        // do nothing
    }

}
