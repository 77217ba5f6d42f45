package app.aztec;

import t0.g_2;

import w0.b_2;
import w0.f_2;

public final class AztecDetectorResult extends f_2 {

  public final boolean compact;
  public final int nbDatablocks;
  public final int nbLayers;

  public AztecDetectorResult(b_2 bits,
                      g_2[] points,
                      boolean compact,
                      int nbDatablocks,
                      int nbLayers) {
    super(bits, points);
    this.compact = compact;
    this.nbDatablocks = nbDatablocks;
    this.nbLayers = nbLayers;
  }

  public int getNbLayers() {
    return nbLayers;
  }

  public int getNbDatablocks() {
    return nbDatablocks;
  }

  public boolean isCompact() {
    return compact;
  }

}
