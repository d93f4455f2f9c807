package com.google.android.gms.internal;

/**
 * One step of a block transform over a pair of byte arrays; BitsliceTransform implements it.
 */
interface BlockTransform {
  void transform(byte[] input, byte[] output);
}
