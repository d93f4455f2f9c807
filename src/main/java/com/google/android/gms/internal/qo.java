package com.google.android.gms.internal;

/**
 * One step of a block transform over a pair of byte arrays; qt, qv and ra implement it.
 */
interface qo {
  void a(byte[] input, byte[] output);
}
