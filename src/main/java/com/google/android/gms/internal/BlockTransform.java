package com.google.android.gms.internal;

/**
 * One step of a block transform over a pair of byte arrays; BitsliceTransform, qt, qv and ra
 * implement it.
 */
interface BlockTransform {
  void transform(byte[] input, byte[] output);
}
