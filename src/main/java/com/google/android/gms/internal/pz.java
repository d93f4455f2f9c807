/*
 * A plain holder of int words with package access and no methods, so code in this package reads
 * and writes them directly; each word starts at zero.
 */
package com.google.android.gms.internal;

/**
 * The shared state words that qt, qv and ra read and update in place.
 */
final class pz {
  /**
   * Java names are case-sensitive, so A and a, or aA and aa, are separate words.
   */
  int A, B, C, D, E, F, G, H, I, J, K, L;
  int M, N, O, P, Q, R, S, T, U, V, W, X;
  int Y, Z, a, b, c, d, e, f, g, h, i, j;
  int k, l, m, n, o, p, q, r, s, t, u, v;
  int w, x, y, z, aA, aB, aC, aD, aE, aF, aG, aH;
  int aI, aJ, aK, aL, aM, aN, aO, aP, aQ, aR, aS, aT;
  int aU, aV, aW, aX, aY, aZ, aa, ab, ac, ad, ae, af;
  int ag, ah, ai, aj, ak, al, am, an, ao, ap, aq, ar;
  int as, at, au, av, aw, ax, ay, az, bA, bB, bC, bD;
  int bE, bF, bG, bH, bI, bJ, bK, bL, bM, bN, bO, bP;
  int bQ, bR, bS, bT, bU, bV, bW, bX, bY, bZ, ba, bb;
  int bc, bd, be, bf, bg, bh, bi, bj, bk, bl, bm, bn;
  int bo, bp, bq, br, bs, bt, bu, bv, bw, bx, by, bz;
  int cA, cB, cC, cD, cE, cF, ca, cb, cc, cd, ce, cf;
  int cg, ch, ci, cj, ck, cl, cm, cp, cq, cr, cs, ct;
  int cu, cv, cw, cx, cy, cz;
}
