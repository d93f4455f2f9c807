/*
 * Applies one fixed sequence of bitwise AND, AND-NOT, OR and XOR operations to the numbered words
 * of a shared CipherState, updating them in place. The constructor stores the state reference, and
 * transform then runs the whole sequence straight through with no branches, loops or calls, so its
 * effect depends only on the word values present when it starts. Many words serve first as inputs,
 * then as scratch temporaries, and some are folded back into a word by XOR, so the statement order
 * is part of the computation. Because the state is mutated rather than copied, each call starts
 * from the words left by the previous one.
 */
package com.google.android.gms.internal;

/**
 * Package-private, final implementation of BlockTransform whose only work happens in transform; it
 * keeps nothing besides the state reference and allocates nothing per call.
 */
final class BitsliceTransform
  implements BlockTransform
{
  /**
   * Holds the words that transform reads and writes. This class assigns it only in the
   * constructor, and updates land on that CipherState object itself, so any other holder of the
   * same object sees them.
   */
  private CipherState state;
  
  /**
   * Stores the given state as is; no check is made, so a null state only surfaces as a
   * NullPointerException when transform first dereferences it.
   */
  BitsliceTransform(CipherState state)
  {
    this.state = state;
  }
  
  // Evaluates a fixed boolean circuit over the state words; the byte arrays are not read.
  @Override
  public final void transform(byte[] input, byte[] output)
  {
    // Bitwise operators act on each bit position separately, so bit i of any result depends only
    // on bit i of its operands, and every bit of the words runs the same circuit independently.
    // The pattern x & ~y is AND-NOT; for example 0b1100 & ~0b1010 gives 0b0100. Here that value is
    // then XORed into w149.
    this.state.w118 = (this.state.w29 & ~this.state.w45);
    this.state.w149 = (this.state.w118 ^ this.state.w149);
    // w118 is reused as scratch right after its previous value was consumed; the new value w103 ^
    // (w53 | w45) is held for the later AND-NOT with w37.
    this.state.w118 = (this.state.w53 | this.state.w45);
    this.state.w118 = (this.state.w103 ^ this.state.w118);
    // w88 = w45 ^ w29, w141 (w88 with w53 mixed in) and w77 (w88 with w53 masked out) are formed
    // while w45, w29 and w53 still hold their incoming values; they are consumed only after w37 is
    // updated further down.
    this.state.w88 = (this.state.w45 ^ this.state.w29);
    this.state.w141 = (this.state.w88 ^ this.state.w53);
    this.state.w77 = (this.state.w88 & ~this.state.w53);
    this.state.w139 = (this.state.w45 & this.state.w29);
    // These two steps give w139 & w53 by the identity a ^ (a & ~b) = a & b: with a = 0b1100 and b
    // = 0b1010, a & ~b = 0b0100, and a ^ 0b0100 = 0b1000, which equals a & b.
    this.state.w140 = (this.state.w139 & ~this.state.w53);
    this.state.w140 = (this.state.w139 ^ this.state.w140);
    // w159 and w112 both start from w53 | w139; w159 is then XORed with w103, while w112 keeps the
    // plain OR for a later OR with w37.
    this.state.w159 = (this.state.w53 | this.state.w139);
    this.state.w159 = (this.state.w103 ^ this.state.w159);
    this.state.w112 = (this.state.w53 | this.state.w139);
    this.state.w104 = (this.state.w29 & ~this.state.w139);
    this.state.w67 = (this.state.w53 | this.state.w104);
    this.state.w67 = (this.state.w103 ^ this.state.w67);
    // w164 and w129 start from the same AND-NOT, w139 & ~w53, but are XORed with different words
    // (w45 and w29). The expression is evaluated twice because each target is overwritten in place
    // by its own XOR.
    this.state.w164 = (this.state.w139 & ~this.state.w53);
    this.state.w164 = (this.state.w45 ^ this.state.w164);
    this.state.w129 = (this.state.w139 & ~this.state.w53);
    this.state.w129 = (this.state.w29 ^ this.state.w129);
    // First use of w34: w82 and w72 combine their own prior values with w34 (AND-NOT and OR), and
    // then w72 = w82 ^ (w50 & ~(w100 ^ (w34 | w72))) is XORed into w7. Many later steps read w7
    // before it is updated again near the end, so they see this intermediate value.
    this.state.w82 = (this.state.w82 & ~this.state.w34);
    this.state.w82 = (this.state.w99 ^ this.state.w82);
    this.state.w72 = (this.state.w34 | this.state.w72);
    this.state.w72 = (this.state.w100 ^ this.state.w72);
    this.state.w72 = (this.state.w50 & ~this.state.w72);
    this.state.w72 = (this.state.w82 ^ this.state.w72);
    this.state.w7 = (this.state.w72 ^ this.state.w7);
    // A chain of XOR accumulations: t = w2 ^ (w26 & w34) is folded into w133, then w133 into w73,
    // w73 into w85 and w85 into w25. Each step reads the target updated just before it, so w25 is
    // XORed with t ^ w133 ^ w73 ^ w85 (their incoming values); reordering these lines changes
    // every result.
    this.state.w72 = (this.state.w26 & this.state.w34);
    this.state.w72 = (this.state.w2 ^ this.state.w72);
    this.state.w133 = (this.state.w72 ^ this.state.w133);
    this.state.w73 = (this.state.w133 ^ this.state.w73);
    this.state.w85 = (this.state.w73 ^ this.state.w85);
    this.state.w25 = (this.state.w85 ^ this.state.w25);
    // w25 is not written again in this method, so w85, w73 and w133 are now free and are reused as
    // scratch built from w25 and w17.
    this.state.w85 = (this.state.w17 & ~this.state.w25);
    this.state.w73 = (this.state.w25 | this.state.w17);
    // (w25 | w17) ^ w17 equals w25 & ~w17: for w25 = 0b0110 and w17 = 0b0011 the OR is 0b0111 and
    // the XOR gives 0b0100. The result is then used as an inverted mask on w33 and cleared
    // wherever w9 is set.
    this.state.w133 = (this.state.w25 | this.state.w17);
    this.state.w133 = (this.state.w17 ^ this.state.w133);
    this.state.w133 = (this.state.w33 & ~this.state.w133);
    this.state.w133 = (this.state.w133 & ~this.state.w9);
    // w106 absorbs w25 by OR; it is later XORed with one of the w155 terms.
    this.state.w106 = (this.state.w25 | this.state.w106);
    // w117, built from w155 and w34, is folded into w132, and w132 into w57, another two-step
    // accumulation. From here on w57 is a central input, combined repeatedly with w41, w33 and w3.
    this.state.w117 = (this.state.w117 & ~this.state.w34);
    this.state.w117 = (this.state.w155 ^ this.state.w117);
    this.state.w132 = (this.state.w117 ^ this.state.w132);
    this.state.w57 = (this.state.w132 ^ this.state.w57);
    // w132 is redefined as w57 & w41 and feeds w147, w117 and later w155 before w57 and w41
    // change.
    this.state.w132 = (this.state.w57 & this.state.w41);
    this.state.w147 = (this.state.w132 ^ this.state.w147);
    // w147 = w57 ^ ((w132 ^ w147) | w3); kept until it is mixed into w72 ahead of the w36 update.
    this.state.w147 = (this.state.w147 | this.state.w3);
    this.state.w147 = (this.state.w57 ^ this.state.w147);
    this.state.w117 = (this.state.w33 & this.state.w132);
    this.state.w117 = (this.state.w132 ^ this.state.w117);
    this.state.w102 = (this.state.w117 ^ this.state.w102);
    this.state.w102 = (this.state.w25 | this.state.w102);
    // w117 = w41 & ~(w57 & w41), which reduces to w41 & ~w57. w155 and w72 both take w33 & ~w117
    // and diverge on the next line.
    this.state.w117 = (this.state.w41 & ~this.state.w132);
    this.state.w155 = (this.state.w33 & ~this.state.w117);
    this.state.w72 = (this.state.w33 & ~this.state.w117);
    this.state.w72 = (this.state.w3 & ~this.state.w72);
    this.state.w82 = (this.state.w117 ^ this.state.w33);
    // w100 = w33 & w41 & ~w57 and w99 = w3 & ~w100; w99 is finished later with w138, w25 and w155.
    this.state.w100 = (this.state.w41 & ~this.state.w57);
    this.state.w100 = (this.state.w33 & this.state.w100);
    this.state.w99 = (this.state.w3 & ~this.state.w100);
    // w119 accumulates w57, then w74 = w49 | (w119 ^ (w25 | w119 | w3)). The OR with w49 sets in
    // w74 every bit that is set in w49, before w74 is XORed with the w124 term and folded into
    // w14.
    this.state.w119 = (this.state.w57 ^ this.state.w119);
    this.state.w74 = (this.state.w119 | this.state.w3);
    this.state.w74 = (this.state.w25 | this.state.w74);
    this.state.w74 = (this.state.w119 ^ this.state.w74);
    this.state.w74 = (this.state.w49 | this.state.w74);
    // w119 is overwritten with w33 & w57 once its accumulated value has been read; w56 keeps w119
    // & ~w3 for the w81 chain.
    this.state.w119 = (this.state.w33 & this.state.w57);
    this.state.w56 = (this.state.w119 & ~this.state.w3);
    // w124 = w57 & ~w41 is folded into w154; w124 then becomes scratch: w3 & w154, then an OR with
    // w25.
    this.state.w124 = (this.state.w57 & ~this.state.w41);
    this.state.w154 = (this.state.w124 ^ this.state.w154);
    this.state.w124 = (this.state.w3 & this.state.w154);
    this.state.w124 = (this.state.w25 | this.state.w124);
    // w138 = w57 | w41 is XORed into w66 and later feeds w99 and w124. w66 is then rebuilt as w57
    // ^ w41, and w72 reads the accumulated version in between, so the two w66 assignments must
    // keep this order.
    this.state.w138 = (this.state.w57 | this.state.w41);
    this.state.w66 = (this.state.w138 ^ this.state.w66);
    this.state.w72 = (this.state.w66 ^ this.state.w72);
    this.state.w102 = (this.state.w72 ^ this.state.w102);
    this.state.w99 = (this.state.w138 ^ this.state.w99);
    this.state.w99 = (this.state.w99 & ~this.state.w25);
    this.state.w72 = (this.state.w3 & ~this.state.w57);
    this.state.w66 = (this.state.w57 ^ this.state.w41);
    // w81 is a long single-target chain in which each line mixes one more word into the running
    // value, ending with w102 ^ (w49 | ...); the result is XORed into w105. Later, w105 is only
    // read as an AND-NOT or OR mask on the w2, w26 and w34 terms.
    this.state.w81 = (this.state.w33 & this.state.w66);
    this.state.w81 = (this.state.w117 ^ this.state.w81);
    this.state.w81 = (this.state.w3 & ~this.state.w81);
    this.state.w81 = (this.state.w119 ^ this.state.w81);
    this.state.w81 = (this.state.w81 & ~this.state.w25);
    this.state.w81 = (this.state.w56 ^ this.state.w81);
    this.state.w81 = (this.state.w49 | this.state.w81);
    this.state.w81 = (this.state.w102 ^ this.state.w81);
    this.state.w105 = (this.state.w81 ^ this.state.w105);
    // w143 = w66 ^ w143 ^ w3, held until the w124 chain that ends in the w14 update.
    this.state.w143 = (this.state.w66 ^ this.state.w143);
    this.state.w143 = (this.state.w143 ^ this.state.w3);
    // w155 is rebuilt several times in a row, and each version is consumed immediately (into w106,
    // then w99, then w124) before the next overwrite, which is why the reads and writes
    // interleave.
    this.state.w155 = (this.state.w66 ^ this.state.w155);
    this.state.w155 = (this.state.w155 & ~this.state.w3);
    this.state.w155 = (this.state.w82 ^ this.state.w155);
    this.state.w106 = (this.state.w155 ^ this.state.w106);
    this.state.w155 = (this.state.w3 & this.state.w66);
    this.state.w155 = (this.state.w82 ^ this.state.w155);
    this.state.w99 = (this.state.w155 ^ this.state.w99);
    this.state.w155 = (this.state.w33 & this.state.w66);
    this.state.w155 = (this.state.w132 ^ this.state.w155);
    this.state.w155 = (this.state.w155 | this.state.w3);
    this.state.w155 = (this.state.w154 ^ this.state.w155);
    this.state.w124 = (this.state.w155 ^ this.state.w124);
    // The w124 value is masked with ~w49, combined with w106 and XORed into w0. w0 is not written
    // again in this method, and later steps read it as a mask.
    this.state.w124 = (this.state.w124 & ~this.state.w49);
    this.state.w124 = (this.state.w106 ^ this.state.w124);
    this.state.w0 = (this.state.w124 ^ this.state.w0);
    // w124 is reused for a new chain from w33, w66, w138, w3, w100, w25 and w143; the result is
    // combined with w74 and folded into w14.
    this.state.w124 = (this.state.w33 & ~this.state.w66);
    this.state.w124 = (this.state.w138 ^ this.state.w124);
    this.state.w124 = (this.state.w124 | this.state.w3);
    this.state.w124 = (this.state.w100 ^ this.state.w124);
    this.state.w124 = (this.state.w124 & ~this.state.w25);
    this.state.w124 = (this.state.w143 ^ this.state.w124);
    this.state.w74 = (this.state.w124 ^ this.state.w74);
    this.state.w14 = (this.state.w74 ^ this.state.w14);
    // w144 absorbs w66 and extends w72 (which holds w3 & ~w57); the result runs through w25, w147,
    // w49 and w99 before being XORed into w36. w36 is written here and nowhere else in this
    // method.
    this.state.w144 = (this.state.w66 ^ this.state.w144);
    this.state.w72 = (this.state.w144 ^ this.state.w72);
    this.state.w72 = (this.state.w25 | this.state.w72);
    this.state.w72 = (this.state.w147 ^ this.state.w72);
    this.state.w72 = (this.state.w72 | this.state.w49);
    this.state.w72 = (this.state.w99 ^ this.state.w72);
    this.state.w36 = (this.state.w72 ^ this.state.w36);
    // w72 = w6 | w36 is formed right after w36 changes and stays until the w59 term is XORed into
    // it in the w44/w28 section.
    this.state.w72 = (this.state.w6 | this.state.w36);
    // w59 absorbs w130 by OR, is XORed with w18 and folded into w48. Several words (w70, w150,
    // w131, w93, w107, w111, w115) are then combined with the new w48 by AND or AND-NOT against
    // their own previous value, each followed by an XOR with a partner word.
    this.state.w59 = (this.state.w130 | this.state.w59);
    this.state.w59 = (this.state.w18 ^ this.state.w59);
    this.state.w48 = (this.state.w59 ^ this.state.w48);
    this.state.w70 = (this.state.w70 & this.state.w48);
    this.state.w70 = (this.state.w123 ^ this.state.w70);
    this.state.w150 = (this.state.w48 & ~this.state.w150);
    this.state.w150 = (this.state.w122 ^ this.state.w150);
    // w86 acts here as a mask: it clears bits of w150 and is ORed into w93 and later into w107.
    this.state.w150 = (this.state.w150 & ~this.state.w86);
    this.state.w131 = (this.state.w48 & ~this.state.w131);
    this.state.w131 = (this.state.w153 ^ this.state.w131);
    this.state.w93 = (this.state.w48 & ~this.state.w93);
    this.state.w93 = (this.state.w114 ^ this.state.w93);
    this.state.w93 = (this.state.w86 | this.state.w93);
    this.state.w93 = (this.state.w70 ^ this.state.w93);
    // w37 is updated by XOR with the w93 chain and then drives most of the following block, where
    // the early w29/w45/w53/w139 temporaries are combined with it. A second XOR into w37 happens
    // much later, and reads after that see the new value.
    this.state.w37 = (this.state.w93 ^ this.state.w37);
    // w93 is reused at once as w7 & ~(w157 ^ (w37 | w103)), using w103 while it still holds its
    // incoming value, before w103 itself is replaced further down.
    this.state.w93 = (this.state.w37 | this.state.w103);
    this.state.w93 = (this.state.w157 ^ this.state.w93);
    this.state.w93 = (this.state.w7 & ~this.state.w93);
    this.state.w141 = (this.state.w141 ^ this.state.w37);
    // w157 = w140 ^ (w37 & ~w146), built from w140 while it still equals w139 & w53.
    this.state.w157 = (this.state.w37 & ~this.state.w146);
    this.state.w157 = (this.state.w140 ^ this.state.w157);
    // The pair t & w7 then t ^ (t & w7) gives t & ~w7, since t ^ (t & m) = t & ~m; with t = w157,
    // w70 ends as w61 & ~(w157 & ~w7).
    this.state.w70 = (this.state.w157 & this.state.w7);
    this.state.w70 = (this.state.w157 ^ this.state.w70);
    this.state.w70 = (this.state.w61 & ~this.state.w70);
    // w112 = w7 & (w77 ^ (w37 | w112)), later XORed with w67 and fed into the w4 update.
    this.state.w112 = (this.state.w37 | this.state.w112);
    this.state.w112 = (this.state.w77 ^ this.state.w112);
    this.state.w112 = (this.state.w7 & this.state.w112);
    // w159 and w118 are each masked by w37 and XORed with a partner; the final w159 = w118 ^ (w7 &
    // ~(w89 ^ (w159 & ~w37))) reads w118 after its own update on the line before.
    this.state.w159 = (this.state.w159 & ~this.state.w37);
    this.state.w159 = (this.state.w89 ^ this.state.w159);
    this.state.w159 = (this.state.w7 & ~this.state.w159);
    this.state.w118 = (this.state.w37 & ~this.state.w118);
    this.state.w118 = (this.state.w146 ^ this.state.w118);
    this.state.w159 = (this.state.w118 ^ this.state.w159);
    // w158 becomes w53 ^ (w158 & ~w37) and is folded into w93, which becomes w61 & (w93 ^ w158).
    this.state.w158 = (this.state.w158 & ~this.state.w37);
    this.state.w158 = (this.state.w53 ^ this.state.w158);
    this.state.w93 = (this.state.w158 ^ this.state.w93);
    this.state.w93 = (this.state.w61 & this.state.w93);
    // w140 is rebuilt from its earlier value as w141 ^ (w7 & ~(w139 ^ (w140 & ~w37))); its XOR
    // with w93 then updates w2.
    this.state.w140 = (this.state.w140 & ~this.state.w37);
    this.state.w140 = (this.state.w139 ^ this.state.w140);
    this.state.w140 = (this.state.w7 & ~this.state.w140);
    this.state.w140 = (this.state.w141 ^ this.state.w140);
    this.state.w93 = (this.state.w140 ^ this.state.w93);
    this.state.w2 = (this.state.w93 ^ this.state.w2);
    // Right after w2 changes, masks of w135 and w2 are taken: w135 | w2 three times (in w93, w140
    // and w158), w141 = w135 & ~w2, and w118 = (w2 | w135) ^ w135, which equals w2 & ~w135. Each
    // copy is later transformed in place on a different path, so they cannot share one word.
    this.state.w93 = (this.state.w135 | this.state.w2);
    this.state.w140 = (this.state.w135 | this.state.w2);
    this.state.w141 = (this.state.w135 & ~this.state.w2);
    this.state.w158 = (this.state.w135 | this.state.w2);
    this.state.w118 = (this.state.w2 | this.state.w135);
    this.state.w118 = (this.state.w135 ^ this.state.w118);
    // w103 and w67 are each widened by OR with w37 and XORed with w149 and w146; w112 then
    // collects w67.
    this.state.w103 = (this.state.w37 | this.state.w103);
    this.state.w103 = (this.state.w149 ^ this.state.w103);
    this.state.w67 = (this.state.w37 | this.state.w67);
    this.state.w67 = (this.state.w146 ^ this.state.w67);
    this.state.w112 = (this.state.w67 ^ this.state.w112);
    // Start of the w21/w5 block: w37, w21 and w5 are combined pairwise into many scratch words
    // (w149, w89, w164, w157, w114, w153, w120, w122, w96, w67) that, through w84 and w121 masks,
    // feed the updates of w52, w62 and w34.
    this.state.w67 = (this.state.w21 & ~this.state.w37);
    this.state.w146 = (this.state.w146 & ~this.state.w37);
    this.state.w146 = (this.state.w164 ^ this.state.w146);
    this.state.w164 = (this.state.w37 | this.state.w5);
    this.state.w149 = (this.state.w21 & this.state.w164);
    this.state.w89 = (this.state.w21 & this.state.w164);
    // w164 narrows from w37 | w5 to w37 & ~w5 after its two ANDs with w21 have been taken; e.g.
    // w37 = 0b1010 and w5 = 0b0110 give 0b1110, then 0b1000.
    this.state.w164 = (this.state.w164 & ~this.state.w5);
    this.state.w149 = (this.state.w164 ^ this.state.w149);
    // w149 = w29 & ~(w164 ^ w149), where w164 is w37 & ~w5 and w149 is w21 & (w37 | w5).
    this.state.w149 = (this.state.w29 & ~this.state.w149);
    this.state.w164 = (this.state.w21 & ~this.state.w37);
    this.state.w157 = (this.state.w21 & this.state.w37);
    this.state.w114 = (this.state.w5 & ~this.state.w37);
    this.state.w89 = (this.state.w114 ^ this.state.w89);
    this.state.w101 = (this.state.w89 ^ this.state.w101);
    this.state.w101 = (this.state.w84 & this.state.w101);
    this.state.w114 = (this.state.w21 & this.state.w114);
    this.state.w114 = (this.state.w5 ^ this.state.w114);
    // w89 now holds w37 & w5; its AND with w21 forms w153, and its AND-NOT with w21 forms w120 and
    // w122, before w89 is redefined as w5 & ~w89.
    this.state.w89 = (this.state.w37 & this.state.w5);
    this.state.w157 = (this.state.w89 ^ this.state.w157);
    this.state.w157 = (this.state.w29 & ~this.state.w157);
    this.state.w157 = (this.state.w114 ^ this.state.w157);
    this.state.w153 = (this.state.w21 & this.state.w89);
    this.state.w153 = (this.state.w29 & ~this.state.w153);
    this.state.w153 = (this.state.w120 ^ this.state.w153);
    this.state.w101 = (this.state.w153 ^ this.state.w101);
    // One intermediate, w101 = w153 ^ (w84 & (w89 ^ w101)), is split two ways with w121: OR into
    // w153 and AND into w101. Each half is XORed with the same w122 value further on, so w62 and
    // w52 receive updates that differ only in this OR versus AND.
    this.state.w153 = (this.state.w101 | this.state.w121);
    this.state.w101 = (this.state.w121 & this.state.w101);
    this.state.w120 = (this.state.w21 & ~this.state.w89);
    this.state.w120 = (this.state.w29 & ~this.state.w120);
    this.state.w122 = (this.state.w21 & ~this.state.w89);
    this.state.w122 = (this.state.w37 ^ this.state.w122);
    this.state.w96 = (this.state.w122 ^ this.state.w96);
    this.state.w96 = (this.state.w84 & ~this.state.w96);
    this.state.w164 = (this.state.w89 ^ this.state.w164);
    this.state.w122 = (this.state.w29 & this.state.w164);
    this.state.w122 = (this.state.w114 ^ this.state.w122);
    this.state.w122 = (this.state.w84 & ~this.state.w122);
    this.state.w164 = (this.state.w29 & this.state.w164);
    this.state.w89 = (this.state.w5 & ~this.state.w89);
    this.state.w67 = (this.state.w89 ^ this.state.w67);
    this.state.w164 = (this.state.w67 ^ this.state.w164);
    this.state.w164 = (this.state.w84 & ~this.state.w164);
    this.state.w164 = (this.state.w157 ^ this.state.w164);
    this.state.w89 = (this.state.w21 & ~this.state.w89);
    this.state.w89 = (this.state.w37 ^ this.state.w89);
    this.state.w149 = (this.state.w89 ^ this.state.w149);
    this.state.w96 = (this.state.w149 ^ this.state.w96);
    // The same OR/AND split with w121 is applied to w96: the OR half, XORed with w164 and w48,
    // becomes w149, used later as a mask; the AND half, XORed with w164, updates w34.
    this.state.w149 = (this.state.w96 | this.state.w121);
    this.state.w149 = (this.state.w164 ^ this.state.w149);
    this.state.w149 = (this.state.w149 ^ this.state.w48);
    this.state.w158 = (this.state.w149 & ~this.state.w158);
    this.state.w96 = (this.state.w121 & this.state.w96);
    this.state.w96 = (this.state.w164 ^ this.state.w96);
    this.state.w34 = (this.state.w96 ^ this.state.w34);
    // w96 = w118 & ~w34, i.e. w2 & ~w135 cleared wherever the new w34 is set.
    this.state.w96 = (this.state.w118 & ~this.state.w34);
    this.state.w120 = (this.state.w89 ^ this.state.w120);
    this.state.w122 = (this.state.w120 ^ this.state.w122);
    this.state.w101 = (this.state.w122 ^ this.state.w101);
    this.state.w52 = (this.state.w101 ^ this.state.w52);
    this.state.w153 = (this.state.w122 ^ this.state.w153);
    this.state.w62 = (this.state.w153 ^ this.state.w62);
    // w153 = w0 ^ (w62 & ~w0) equals w0 | w62, because the two XOR operands share no set bits;
    // w122 takes w62 & w0.
    this.state.w153 = (this.state.w62 & ~this.state.w0);
    this.state.w153 = (this.state.w0 ^ this.state.w153);
    this.state.w122 = (this.state.w62 & this.state.w0);
    // w88 and w98 rebuild terms from the early w29/w45/w53 section now that w37 and w7 have
    // changed; w88 leads to w22 and w98 to w4.
    this.state.w88 = (this.state.w37 | this.state.w88);
    this.state.w88 = (this.state.w129 ^ this.state.w88);
    this.state.w88 = (this.state.w7 & ~this.state.w88);
    this.state.w88 = (this.state.w146 ^ this.state.w88);
    this.state.w70 = (this.state.w88 ^ this.state.w70);
    this.state.w22 = (this.state.w70 ^ this.state.w22);
    this.state.w98 = (this.state.w37 | this.state.w98);
    this.state.w98 = (this.state.w77 ^ this.state.w98);
    this.state.w98 = (this.state.w7 & ~this.state.w98);
    this.state.w98 = (this.state.w104 ^ this.state.w98);
    this.state.w98 = (this.state.w61 & ~this.state.w98);
    this.state.w98 = (this.state.w112 ^ this.state.w98);
    this.state.w4 = (this.state.w98 ^ this.state.w4);
    // After w4 changes, its combinations with w20 are formed (AND, both AND-NOTs, XOR, OR) plus
    // masks with w36; w101 = (w20 | w4) & ~w20 reduces to w4 & ~w20.
    this.state.w98 = (this.state.w4 & this.state.w20);
    this.state.w112 = (this.state.w20 & ~this.state.w98);
    this.state.w104 = (this.state.w4 & ~this.state.w20);
    this.state.w77 = (this.state.w104 & ~this.state.w36);
    this.state.w70 = (this.state.w20 & ~this.state.w4);
    this.state.w88 = (this.state.w36 & this.state.w70);
    this.state.w146 = (this.state.w4 ^ this.state.w20);
    this.state.w129 = (this.state.w20 | this.state.w4);
    this.state.w101 = (this.state.w129 & ~this.state.w20);
    // w139 = w37 | w139 starts a chain through w113, w7, w103, w61 and w159 that is XORed into
    // w16; w16 is read in the w32 section that follows.
    this.state.w139 = (this.state.w37 | this.state.w139);
    this.state.w139 = (this.state.w113 ^ this.state.w139);
    this.state.w139 = (this.state.w139 & this.state.w7);
    this.state.w139 = (this.state.w103 ^ this.state.w139);
    this.state.w139 = (this.state.w139 & this.state.w61);
    this.state.w139 = (this.state.w159 ^ this.state.w139);
    this.state.w16 = (this.state.w139 ^ this.state.w16);
    this.state.w107 = (this.state.w48 & ~this.state.w107);
    this.state.w107 = (this.state.w13 ^ this.state.w107);
    this.state.w107 = (this.state.w86 | this.state.w107);
    this.state.w111 = (this.state.w48 & this.state.w111);
    this.state.w111 = (this.state.w110 ^ this.state.w111);
    this.state.w150 = (this.state.w111 ^ this.state.w150);
    this.state.w15 = (this.state.w150 ^ this.state.w15);
    // After w15 is updated, w150 = w15 ^ w39 and many masks of w15 with w61, w39 and w31 are
    // formed; they feed the updates of w71, w32, w50, w28 and w54.
    this.state.w150 = (this.state.w15 ^ this.state.w39);
    this.state.w111 = (this.state.w150 & this.state.w31);
    this.state.w111 = (this.state.w151 ^ this.state.w111);
    this.state.w71 = (this.state.w111 ^ this.state.w71);
    this.state.w111 = (this.state.w15 & ~this.state.w61);
    this.state.w151 = (this.state.w61 | this.state.w111);
    this.state.w151 = (this.state.w151 & ~this.state.w39);
    this.state.w110 = (this.state.w111 & ~this.state.w39);
    // (w111 & ~w39) ^ w111 equals w111 & w39, which is then masked by w31.
    this.state.w110 = (this.state.w111 ^ this.state.w110);
    this.state.w110 = (this.state.w110 & this.state.w31);
    this.state.w13 = (this.state.w111 ^ this.state.w39);
    this.state.w13 = (this.state.w31 & this.state.w13);
    this.state.w111 = (this.state.w39 | this.state.w111);
    // w139 = w15 ^ w61 is folded into w136 and reused for w159 and w150.
    this.state.w139 = (this.state.w15 ^ this.state.w61);
    this.state.w136 = (this.state.w139 ^ this.state.w136);
    this.state.w159 = (this.state.w15 & ~this.state.w39);
    this.state.w68 = (this.state.w159 ^ this.state.w68);
    this.state.w68 = (this.state.w68 & ~this.state.w23);
    this.state.w159 = (this.state.w15 & ~this.state.w39);
    this.state.w159 = (this.state.w139 ^ this.state.w159);
    this.state.w159 = (this.state.w159 & this.state.w31);
    this.state.w159 = (this.state.w151 ^ this.state.w159);
    this.state.w159 = (this.state.w23 | this.state.w159);
    // w151 = w15 | w61 serves two steps: w31 & ~w151 feeds w79, and w15 ^ (w39 | w151) then gives
    // (w39 | w61) & ~w15, since w15 is contained in the OR.
    this.state.w151 = (this.state.w15 | this.state.w61);
    this.state.w103 = (this.state.w31 & ~this.state.w151);
    this.state.w103 = (this.state.w150 ^ this.state.w103);
    this.state.w79 = (this.state.w103 ^ this.state.w79);
    this.state.w151 = (this.state.w39 | this.state.w151);
    this.state.w151 = (this.state.w15 ^ this.state.w151);
    // w103 = w61 & ~w15, so w150 = w61 & ~w103 is w61 & w15, by the same identity used for w117
    // above.
    this.state.w103 = (this.state.w61 & ~this.state.w15);
    this.state.w150 = (this.state.w61 & ~this.state.w103);
    this.state.w150 = (this.state.w39 | this.state.w150);
    this.state.w150 = (this.state.w103 ^ this.state.w150);
    this.state.w150 = (this.state.w31 & this.state.w150);
    this.state.w150 = (this.state.w139 ^ this.state.w150);
    this.state.w160 = (this.state.w150 ^ this.state.w160);
    this.state.w76 = (this.state.w103 ^ this.state.w76);
    this.state.w76 = (this.state.w76 & ~this.state.w23);
    this.state.w76 = (this.state.w110 ^ this.state.w76);
    // The updated w7 masks w76 here and, below, w142, w94 and w68; w32 is then updated by XOR with
    // w79 ^ (w7 & ~w76).
    this.state.w76 = (this.state.w7 & ~this.state.w76);
    this.state.w76 = (this.state.w79 ^ this.state.w76);
    this.state.w32 = (this.state.w76 ^ this.state.w32);
    // Once w32 changes, its pairings with w16 and w0 are precomputed: w76 = w32 & ~w16, w79 = w32
    // & ~w76 = w32 & w16, w113 = w16 | w32, w120 = w16 & ~w32, w164 = w16 ^ w32, and ORs with w0.
    // The w24 and w8 sections combine these further.
    this.state.w76 = (this.state.w32 & ~this.state.w16);
    this.state.w79 = (this.state.w32 & ~this.state.w76);
    this.state.w110 = (this.state.w0 | this.state.w32);
    this.state.w150 = (this.state.w32 & this.state.w16);
    this.state.w139 = (this.state.w150 & this.state.w0);
    this.state.w113 = (this.state.w16 | this.state.w32);
    this.state.w120 = (this.state.w16 & ~this.state.w32);
    this.state.w89 = (this.state.w120 | this.state.w32);
    this.state.w164 = (this.state.w16 ^ this.state.w32);
    this.state.w157 = (this.state.w0 | this.state.w164);
    // w103 absorbs w39 by OR and heads the chain into w142, which is masked by w7 and XORed with
    // w160 before updating w50.
    this.state.w103 = (this.state.w39 | this.state.w103);
    this.state.w13 = (this.state.w103 ^ this.state.w13);
    this.state.w142 = (this.state.w13 ^ this.state.w142);
    this.state.w142 = (this.state.w7 & this.state.w142);
    this.state.w142 = (this.state.w160 ^ this.state.w142);
    this.state.w50 = (this.state.w142 ^ this.state.w50);
    this.state.w142 = (this.state.w15 & this.state.w61);
    this.state.w111 = (this.state.w142 ^ this.state.w111);
    this.state.w111 = (this.state.w31 | this.state.w111);
    this.state.w111 = (this.state.w128 ^ this.state.w111);
    this.state.w94 = (this.state.w111 ^ this.state.w94);
    this.state.w94 = (this.state.w94 & this.state.w7);
    this.state.w94 = (this.state.w71 ^ this.state.w94);
    this.state.w28 = (this.state.w94 ^ this.state.w28);
    // With w28 updated, masks of w28, w6 and w36 are taken; w160 and w128 both receive w6 & ~w28 &
    // ~w36, and each is later combined on its own path.
    this.state.w94 = (this.state.w28 | this.state.w6);
    this.state.w94 = (this.state.w36 & ~this.state.w94);
    this.state.w71 = (this.state.w28 | this.state.w36);
    this.state.w111 = (this.state.w28 | this.state.w6);
    this.state.w128 = (this.state.w6 & ~this.state.w28);
    this.state.w160 = (this.state.w128 & ~this.state.w36);
    this.state.w128 = (this.state.w128 & ~this.state.w36);
    this.state.w13 = (this.state.w6 & ~this.state.w28);
    // w142 becomes w15 & w61 & ~w39; its AND with w31 feeds w68, and its AND-NOT with w31 feeds
    // w159.
    this.state.w142 = (this.state.w142 & ~this.state.w39);
    this.state.w103 = (this.state.w142 & this.state.w31);
    this.state.w103 = (this.state.w136 ^ this.state.w103);
    this.state.w68 = (this.state.w103 ^ this.state.w68);
    this.state.w68 = (this.state.w7 & ~this.state.w68);
    this.state.w142 = (this.state.w31 & ~this.state.w142);
    this.state.w142 = (this.state.w151 ^ this.state.w142);
    this.state.w159 = (this.state.w142 ^ this.state.w159);
    this.state.w68 = (this.state.w159 ^ this.state.w68);
    this.state.w54 = (this.state.w68 ^ this.state.w54);
    this.state.w68 = (this.state.w54 & ~this.state.w0);
    // w115 = w95 ^ (w48 & ~w115) is combined with w107 = w86 | (w13 ^ (w48 & ~w107)) and folded
    // into w19.
    this.state.w115 = (this.state.w48 & ~this.state.w115);
    this.state.w115 = (this.state.w95 ^ this.state.w115);
    this.state.w107 = (this.state.w115 ^ this.state.w107);
    this.state.w19 = (this.state.w107 ^ this.state.w19);
    // The w19 block combines w19 with w3, w11, w35, w91, w92, w116, w125, w134 and w57 into
    // scratch words that end in updates of w42, w38 and w24, plus the w108 and w161 accumulations
    // read later.
    this.state.w107 = (this.state.w3 & ~this.state.w19);
    this.state.w107 = (this.state.w134 ^ this.state.w107);
    this.state.w107 = (this.state.w107 & ~this.state.w11);
    this.state.w162 = (this.state.w19 | this.state.w162);
    this.state.w162 = (this.state.w91 ^ this.state.w162);
    // A bare XOR with w11 inverts bits wherever w11 is set, unlike the AND/OR masks used around
    // it.
    this.state.w162 = (this.state.w162 ^ this.state.w11);
    this.state.w115 = (this.state.w92 & ~this.state.w19);
    this.state.w115 = (this.state.w116 ^ this.state.w115);
    this.state.w95 = (this.state.w19 | this.state.w91);
    this.state.w95 = (this.state.w3 ^ this.state.w95);
    this.state.w108 = (this.state.w95 ^ this.state.w108);
    this.state.w95 = (this.state.w35 & ~this.state.w19);
    this.state.w95 = (this.state.w92 ^ this.state.w95);
    this.state.w95 = (this.state.w95 & this.state.w11);
    // w159 and w142 both start as w19 | w35; w159 becomes w11 | (w91 ^ ...), while w142 is
    // combined with the w116/w11 term.
    this.state.w159 = (this.state.w19 | this.state.w35);
    this.state.w159 = (this.state.w91 ^ this.state.w159);
    this.state.w159 = (this.state.w11 | this.state.w159);
    this.state.w142 = (this.state.w19 | this.state.w35);
    this.state.w151 = (this.state.w116 ^ this.state.w19);
    this.state.w151 = (this.state.w11 & ~this.state.w151);
    this.state.w151 = (this.state.w142 ^ this.state.w151);
    this.state.w151 = (this.state.w57 | this.state.w151);
    this.state.w142 = (this.state.w3 & ~this.state.w19);
    this.state.w142 = (this.state.w11 | this.state.w142);
    // w134 ^ (w134 & ~w19) equals w134 & w19; that value is consumed by w126, w107, w95 and w161
    // before w103 is reassigned to w11 | w19.
    this.state.w103 = (this.state.w134 & ~this.state.w19);
    this.state.w103 = (this.state.w134 ^ this.state.w103);
    this.state.w126 = (this.state.w103 ^ this.state.w126);
    this.state.w126 = (this.state.w57 | this.state.w126);
    this.state.w107 = (this.state.w103 ^ this.state.w107);
    this.state.w107 = (this.state.w57 | this.state.w107);
    this.state.w95 = (this.state.w103 ^ this.state.w95);
    this.state.w95 = (this.state.w95 & ~this.state.w57);
    this.state.w95 = (this.state.w19 ^ this.state.w95);
    this.state.w95 = (this.state.w27 & ~this.state.w95);
    this.state.w161 = (this.state.w103 ^ this.state.w161);
    this.state.w103 = (this.state.w11 | this.state.w19);
    this.state.w151 = (this.state.w103 ^ this.state.w151);
    this.state.w151 = (this.state.w27 & ~this.state.w151);
    this.state.w103 = (this.state.w116 & ~this.state.w19);
    this.state.w103 = (this.state.w35 ^ this.state.w103);
    this.state.w103 = (this.state.w103 & this.state.w11);
    this.state.w103 = (this.state.w35 ^ this.state.w103);
    this.state.w103 = (this.state.w57 | this.state.w103);
    this.state.w136 = (this.state.w19 | this.state.w91);
    // w134 and w116 are narrowed in place by ~w19 only after every read of their old values in
    // this block.
    this.state.w134 = (this.state.w134 & ~this.state.w19);
    this.state.w134 = (this.state.w92 ^ this.state.w134);
    this.state.w75 = (this.state.w134 ^ this.state.w75);
    this.state.w75 = (this.state.w75 & ~this.state.w57);
    this.state.w75 = (this.state.w162 ^ this.state.w75);
    this.state.w162 = (this.state.w125 & ~this.state.w19);
    this.state.w162 = (this.state.w3 ^ this.state.w162);
    this.state.w162 = (this.state.w162 & this.state.w11);
    this.state.w162 = (this.state.w136 ^ this.state.w162);
    this.state.w126 = (this.state.w162 ^ this.state.w126);
    this.state.w116 = (this.state.w116 & ~this.state.w19);
    this.state.w116 = (this.state.w91 ^ this.state.w116);
    this.state.w91 = (this.state.w11 & ~this.state.w116);
    this.state.w91 = (this.state.w115 ^ this.state.w91);
    this.state.w103 = (this.state.w91 ^ this.state.w103);
    this.state.w151 = (this.state.w103 ^ this.state.w151);
    this.state.w42 = (this.state.w151 ^ this.state.w42);
    this.state.w142 = (this.state.w116 ^ this.state.w142);
    this.state.w107 = (this.state.w142 ^ this.state.w107);
    this.state.w95 = (this.state.w107 ^ this.state.w95);
    this.state.w38 = (this.state.w95 ^ this.state.w38);
    // w163 absorbs w19 by OR and w125 by XOR, then completes w159 for the w24 update and, later,
    // w87 for the w44 update.
    this.state.w163 = (this.state.w19 | this.state.w163);
    this.state.w163 = (this.state.w125 ^ this.state.w163);
    this.state.w159 = (this.state.w163 ^ this.state.w159);
    this.state.w159 = (this.state.w159 & ~this.state.w57);
    this.state.w159 = (this.state.w161 ^ this.state.w159);
    this.state.w159 = (this.state.w27 & ~this.state.w159);
    this.state.w159 = (this.state.w126 ^ this.state.w159);
    this.state.w24 = (this.state.w159 ^ this.state.w24);
    // After w24 changes, its combinations with w2, w135, w149 and w32 are built, with w135
    // recurring as an OR widener or AND-NOT mask; these chains wait for w40 before reaching their
    // targets.
    this.state.w159 = (this.state.w2 | this.state.w24);
    this.state.w93 = (this.state.w159 ^ this.state.w93);
    this.state.w158 = (this.state.w93 ^ this.state.w158);
    this.state.w158 = (this.state.w32 & ~this.state.w158);
    this.state.w159 = (this.state.w135 | this.state.w159);
    this.state.w159 = (this.state.w149 | this.state.w159);
    this.state.w89 = (this.state.w24 & this.state.w89);
    this.state.w89 = (this.state.w32 ^ this.state.w89);
    this.state.w126 = (this.state.w135 | this.state.w24);
    this.state.w161 = (this.state.w24 & this.state.w120);
    // w125 = w2 ^ w24 and its masks with w135 and w149 are read by several later chains; w95 =
    // w149 | w125 is finished only after w40 exists.
    this.state.w125 = (this.state.w2 ^ this.state.w24);
    this.state.w95 = (this.state.w149 | this.state.w125);
    this.state.w107 = (this.state.w125 & ~this.state.w135);
    this.state.w107 = (this.state.w2 ^ this.state.w107);
    this.state.w142 = (this.state.w125 ^ this.state.w135);
    this.state.w116 = (this.state.w125 & ~this.state.w135);
    this.state.w151 = (this.state.w24 & this.state.w32);
    this.state.w151 = (this.state.w0 | this.state.w151);
    this.state.w151 = (this.state.w89 ^ this.state.w151);
    this.state.w89 = (this.state.w2 & ~this.state.w24);
    this.state.w103 = (this.state.w89 & ~this.state.w135);
    this.state.w103 = (this.state.w103 & ~this.state.w149);
    this.state.w159 = (this.state.w89 ^ this.state.w159);
    this.state.w159 = (this.state.w32 & ~this.state.w159);
    this.state.w91 = (this.state.w89 | this.state.w24);
    this.state.w115 = (this.state.w91 ^ this.state.w135);
    this.state.w103 = (this.state.w115 ^ this.state.w103);
    this.state.w89 = (this.state.w89 & ~this.state.w149);
    this.state.w89 = (this.state.w93 ^ this.state.w89);
    this.state.w89 = (this.state.w32 & this.state.w89);
    this.state.w89 = (this.state.w103 ^ this.state.w89);
    // w103 = w24 & w2 feeds w93, w115 and w95; w93 ends as w115 ^ (w32 & ~(w107 ^ (w103 & ~w149)))
    // and is later ANDed with w40 before updating w19.
    this.state.w103 = (this.state.w24 & this.state.w2);
    this.state.w93 = (this.state.w103 & ~this.state.w149);
    this.state.w93 = (this.state.w107 ^ this.state.w93);
    this.state.w93 = (this.state.w32 & ~this.state.w93);
    this.state.w115 = (this.state.w103 & ~this.state.w135);
    this.state.w115 = (this.state.w103 ^ this.state.w115);
    this.state.w95 = (this.state.w115 ^ this.state.w95);
    this.state.w95 = (this.state.w32 & ~this.state.w95);
    this.state.w115 = (this.state.w115 & ~this.state.w149);
    this.state.w115 = (this.state.w126 ^ this.state.w115);
    this.state.w93 = (this.state.w115 ^ this.state.w93);
    this.state.w103 = (this.state.w149 | this.state.w103);
    this.state.w103 = (this.state.w142 ^ this.state.w103);
    this.state.w159 = (this.state.w103 ^ this.state.w159);
    this.state.w103 = (this.state.w164 ^ this.state.w24);
    this.state.w142 = (this.state.w24 & ~this.state.w120);
    this.state.w142 = (this.state.w150 ^ this.state.w142);
    this.state.w115 = (this.state.w24 & this.state.w150);
    this.state.w157 = (this.state.w115 ^ this.state.w157);
    this.state.w115 = (this.state.w24 & ~this.state.w135);
    this.state.w140 = (this.state.w24 ^ this.state.w140);
    this.state.w126 = (this.state.w149 & ~this.state.w140);
    this.state.w126 = (this.state.w107 ^ this.state.w126);
    this.state.w95 = (this.state.w126 ^ this.state.w95);
    this.state.w126 = (this.state.w24 & ~this.state.w164);
    this.state.w126 = (this.state.w164 ^ this.state.w126);
    this.state.w113 = (this.state.w24 & ~this.state.w113);
    this.state.w113 = (this.state.w120 ^ this.state.w113);
    // w107 = w24 & ~w2, so w162 = w24 & ~w107 equals w24 & w2; e.g. w24 = 0b1110 and w2 = 0b0110
    // give 0b1000 and then 0b0110.
    this.state.w107 = (this.state.w24 & ~this.state.w2);
    this.state.w162 = (this.state.w24 & ~this.state.w107);
    this.state.w136 = (this.state.w135 | this.state.w162);
    this.state.w136 = (this.state.w125 ^ this.state.w136);
    this.state.w136 = (this.state.w136 & ~this.state.w149);
    this.state.w136 = (this.state.w140 ^ this.state.w136);
    this.state.w158 = (this.state.w136 ^ this.state.w158);
    this.state.w116 = (this.state.w162 ^ this.state.w116);
    this.state.w115 = (this.state.w162 ^ this.state.w115);
    this.state.w162 = (this.state.w107 & ~this.state.w135);
    this.state.w162 = (this.state.w107 ^ this.state.w162);
    this.state.w136 = (this.state.w32 & ~this.state.w162);
    this.state.w140 = (this.state.w135 | this.state.w107);
    this.state.w140 = (this.state.w107 ^ this.state.w140);
    this.state.w140 = (this.state.w149 & ~this.state.w140);
    this.state.w140 = (this.state.w125 ^ this.state.w140);
    this.state.w136 = (this.state.w140 ^ this.state.w136);
    this.state.w140 = (this.state.w149 | this.state.w107);
    this.state.w140 = (this.state.w115 ^ this.state.w140);
    this.state.w140 = (this.state.w32 & this.state.w140);
    this.state.w140 = (this.state.w162 ^ this.state.w140);
    this.state.w107 = (this.state.w135 | this.state.w107);
    this.state.w107 = (this.state.w91 ^ this.state.w107);
    this.state.w107 = (this.state.w149 | this.state.w107);
    this.state.w107 = (this.state.w116 ^ this.state.w107);
    // w107 is XORed with w32 here, so w32 passes directly into the later w37 update through w95.
    this.state.w107 = (this.state.w107 ^ this.state.w32);
    // w24 is combined with the w32/w16 masks and w0 into w91, w116, w113, w79, w161, w164, w142,
    // w120 and w150; these are later combined with w8 and mixed into w41, w27, w31 or w84.
    this.state.w116 = (this.state.w24 & ~this.state.w76);
    this.state.w116 = (this.state.w79 ^ this.state.w116);
    this.state.w91 = (this.state.w0 | this.state.w116);
    this.state.w91 = (this.state.w113 ^ this.state.w91);
    this.state.w116 = (this.state.w0 | this.state.w116);
    this.state.w116 = (this.state.w76 ^ this.state.w116);
    this.state.w113 = (this.state.w24 & ~this.state.w32);
    this.state.w113 = (this.state.w120 ^ this.state.w113);
    this.state.w113 = (this.state.w0 | this.state.w113);
    this.state.w113 = (this.state.w142 ^ this.state.w113);
    this.state.w79 = (this.state.w24 & ~this.state.w79);
    this.state.w79 = (this.state.w164 ^ this.state.w79);
    this.state.w79 = (this.state.w0 | this.state.w79);
    this.state.w79 = (this.state.w161 ^ this.state.w79);
    this.state.w161 = (this.state.w24 & ~this.state.w32);
    this.state.w161 = (this.state.w32 ^ this.state.w161);
    this.state.w164 = (this.state.w161 & ~this.state.w0);
    this.state.w164 = (this.state.w24 ^ this.state.w164);
    this.state.w161 = (this.state.w0 | this.state.w161);
    this.state.w76 = (this.state.w24 & this.state.w76);
    this.state.w76 = (this.state.w32 ^ this.state.w76);
    this.state.w161 = (this.state.w76 ^ this.state.w161);
    this.state.w142 = (this.state.w0 | this.state.w76);
    this.state.w142 = (this.state.w103 ^ this.state.w142);
    this.state.w120 = (this.state.w24 & ~this.state.w32);
    this.state.w120 = (this.state.w0 | this.state.w120);
    this.state.w120 = (this.state.w126 ^ this.state.w120);
    this.state.w150 = (this.state.w24 & this.state.w150);
    this.state.w150 = (this.state.w16 ^ this.state.w150);
    this.state.w150 = (this.state.w0 & this.state.w150);
    this.state.w150 = (this.state.w103 ^ this.state.w150);
    // w87 collects w163, w57, w108, w27 and w75 and is folded into w44.
    this.state.w87 = (this.state.w163 ^ this.state.w87);
    this.state.w87 = (this.state.w57 | this.state.w87);
    this.state.w87 = (this.state.w108 ^ this.state.w87);
    this.state.w87 = (this.state.w87 & this.state.w27);
    this.state.w87 = (this.state.w75 ^ this.state.w87);
    this.state.w44 = (this.state.w87 ^ this.state.w44);
    // With w44 updated, masks of w44, w6, w28 and w36 are built; w163 and w75 receive the same
    // expression on consecutive lines and are then modified differently.
    this.state.w87 = (this.state.w44 & ~this.state.w6);
    this.state.w75 = (this.state.w6 & ~this.state.w44);
    this.state.w108 = (this.state.w75 & ~this.state.w28);
    this.state.w108 = (this.state.w75 ^ this.state.w108);
    this.state.w108 = (this.state.w108 & ~this.state.w36);
    this.state.w75 = (this.state.w75 & ~this.state.w28);
    this.state.w75 = (this.state.w87 ^ this.state.w75);
    this.state.w163 = (this.state.w75 & ~this.state.w36);
    this.state.w75 = (this.state.w75 & ~this.state.w36);
    this.state.w103 = (this.state.w44 ^ this.state.w6);
    this.state.w126 = (this.state.w103 & ~this.state.w28);
    this.state.w162 = (this.state.w44 & this.state.w6);
    this.state.w115 = (this.state.w6 & ~this.state.w162);
    this.state.w71 = (this.state.w115 ^ this.state.w71);
    this.state.w125 = (this.state.w28 | this.state.w115);
    this.state.w125 = (this.state.w87 ^ this.state.w125);
    this.state.w125 = (this.state.w125 ^ this.state.w36);
    this.state.w111 = (this.state.w115 ^ this.state.w111);
    this.state.w134 = (this.state.w111 & ~this.state.w36);
    this.state.w75 = (this.state.w111 ^ this.state.w75);
    this.state.w13 = (this.state.w162 ^ this.state.w13);
    this.state.w160 = (this.state.w13 ^ this.state.w160);
    this.state.w92 = (this.state.w162 & ~this.state.w28);
    this.state.w92 = (this.state.w92 & ~this.state.w36);
    this.state.w92 = (this.state.w115 ^ this.state.w92);
    this.state.w115 = (this.state.w28 | this.state.w162);
    this.state.w67 = (this.state.w6 | this.state.w44);
    this.state.w114 = (this.state.w67 & ~this.state.w28);
    this.state.w123 = (this.state.w28 | this.state.w67);
    this.state.w123 = (this.state.w67 ^ this.state.w123);
    this.state.w123 = (this.state.w123 ^ this.state.w36);
    this.state.w59 = (this.state.w28 | this.state.w67);
    this.state.w59 = (this.state.w87 ^ this.state.w59);
    // w72 (still w6 | w36) absorbs w59 = w87 ^ (w28 | w67); it is later ANDed with w60 and ends in
    // the w23 update.
    this.state.w72 = (this.state.w59 ^ this.state.w72);
    this.state.w59 = (this.state.w67 & ~this.state.w28);
    this.state.w59 = (this.state.w162 ^ this.state.w59);
    this.state.w59 = (this.state.w59 & ~this.state.w36);
    this.state.w87 = (this.state.w67 & ~this.state.w6);
    this.state.w163 = (this.state.w87 ^ this.state.w163);
    this.state.w126 = (this.state.w87 ^ this.state.w126);
    this.state.w128 = (this.state.w126 ^ this.state.w128);
    this.state.w126 = (this.state.w36 & ~this.state.w126);
    this.state.w126 = (this.state.w111 ^ this.state.w126);
    this.state.w111 = (this.state.w28 | this.state.w87);
    this.state.w111 = (this.state.w162 ^ this.state.w111);
    this.state.w134 = (this.state.w111 ^ this.state.w134);
    this.state.w114 = (this.state.w87 ^ this.state.w114);
    this.state.w114 = (this.state.w36 | this.state.w114);
    this.state.w114 = (this.state.w13 ^ this.state.w114);
    this.state.w67 = (this.state.w28 | this.state.w67);
    this.state.w67 = (this.state.w103 ^ this.state.w67);
    this.state.w59 = (this.state.w67 ^ this.state.w59);
    // w48 is reassigned from its own value as w69 ^ (w78 & w48), and w86 = w131 ^ (w48 | w86) then
    // updates w1. After this, w48, w69, w78 and w86 are reused as scratch for the w1/w17/w25/w33
    // terms.
    this.state.w48 = (this.state.w78 & this.state.w48);
    this.state.w48 = (this.state.w69 ^ this.state.w48);
    this.state.w86 = (this.state.w48 | this.state.w86);
    this.state.w86 = (this.state.w131 ^ this.state.w86);
    this.state.w1 = (this.state.w86 ^ this.state.w1);
    // With w1 updated, its combinations with w17, w25, w33, w9 and w63 are built into w131, w73,
    // w133, w78, w85, w103 and w116; w133 later feeds w40, and w131 feeds w26.
    this.state.w86 = (this.state.w17 & this.state.w1);
    this.state.w131 = (this.state.w17 & ~this.state.w86);
    this.state.w131 = (this.state.w25 | this.state.w131);
    this.state.w131 = (this.state.w33 & this.state.w131);
    this.state.w73 = (this.state.w86 ^ this.state.w73);
    this.state.w73 = (this.state.w33 & ~this.state.w73);
    this.state.w133 = (this.state.w73 ^ this.state.w133);
    this.state.w133 = (this.state.w63 | this.state.w133);
    // w86 ^ (w86 & ~w25) equals w86 & w25; its AND and AND-NOT with w33 go to w86 and w73.
    this.state.w73 = (this.state.w86 & ~this.state.w25);
    this.state.w73 = (this.state.w86 ^ this.state.w73);
    this.state.w86 = (this.state.w33 & this.state.w73);
    this.state.w73 = (this.state.w33 & ~this.state.w73);
    this.state.w48 = (this.state.w1 ^ this.state.w17);
    // w69 and w78 start equal to w25 | w48; w78 then becomes (w25 | w48) ^ w48, which is w25 &
    // ~w48.
    this.state.w69 = (this.state.w25 | this.state.w48);
    this.state.w78 = (this.state.w25 | this.state.w48);
    this.state.w78 = (this.state.w48 ^ this.state.w78);
    this.state.w78 = (this.state.w33 & ~this.state.w78);
    this.state.w67 = (this.state.w48 & ~this.state.w25);
    this.state.w67 = (this.state.w48 ^ this.state.w67);
    this.state.w86 = (this.state.w67 ^ this.state.w86);
    this.state.w131 = (this.state.w67 ^ this.state.w131);
    this.state.w85 = (this.state.w48 ^ this.state.w85);
    this.state.w78 = (this.state.w85 ^ this.state.w78);
    this.state.w78 = (this.state.w9 | this.state.w78);
    this.state.w78 = (this.state.w131 ^ this.state.w78);
    this.state.w78 = (this.state.w63 | this.state.w78);
    this.state.w131 = (this.state.w33 & this.state.w85);
    this.state.w85 = (this.state.w85 & ~this.state.w33);
    this.state.w48 = (this.state.w25 | this.state.w48);
    this.state.w48 = (this.state.w1 ^ this.state.w48);
    this.state.w67 = (this.state.w1 & ~this.state.w17);
    this.state.w67 = (this.state.w67 ^ this.state.w25);
    this.state.w85 = (this.state.w67 ^ this.state.w85);
    this.state.w103 = (this.state.w25 | this.state.w1);
    this.state.w103 = (this.state.w33 & ~this.state.w103);
    this.state.w103 = (this.state.w48 ^ this.state.w103);
    this.state.w103 = (this.state.w103 & ~this.state.w9);
    this.state.w48 = (this.state.w1 | this.state.w17);
    this.state.w13 = (this.state.w33 & this.state.w48);
    this.state.w13 = (this.state.w67 ^ this.state.w13);
    this.state.w103 = (this.state.w13 ^ this.state.w103);
    this.state.w48 = (this.state.w48 & ~this.state.w17);
    this.state.w131 = (this.state.w48 ^ this.state.w131);
    this.state.w131 = (this.state.w9 | this.state.w131);
    this.state.w131 = (this.state.w86 ^ this.state.w131);
    this.state.w131 = (this.state.w63 & this.state.w131);
    // w65, w127, w137 and w64 each take one OR or AND-NOT with w1 and an XOR with a partner, then
    // update w60, w10, w8 and w58.
    this.state.w65 = (this.state.w1 | this.state.w65);
    this.state.w65 = (this.state.w97 ^ this.state.w65);
    this.state.w60 = (this.state.w65 ^ this.state.w60);
    // Once w60 exists, it is combined with w22, w38 and the w28/w36/w6 words prepared earlier;
    // chains end in the updates of w3, w23 and w5, and a w52 mask (OR or AND-NOT) appears in each
    // of them.
    this.state.w65 = (this.state.w38 | this.state.w60);
    this.state.w128 = (this.state.w60 & ~this.state.w128);
    this.state.w128 = (this.state.w75 ^ this.state.w128);
    this.state.w71 = (this.state.w60 & this.state.w71);
    this.state.w71 = (this.state.w108 ^ this.state.w71);
    this.state.w71 = (this.state.w71 | this.state.w52);
    this.state.w108 = (this.state.w60 & ~this.state.w22);
    this.state.w75 = (this.state.w22 | this.state.w108);
    this.state.w94 = (this.state.w60 & ~this.state.w94);
    this.state.w94 = (this.state.w134 ^ this.state.w94);
    this.state.w115 = (this.state.w60 & ~this.state.w115);
    this.state.w115 = (this.state.w163 ^ this.state.w115);
    this.state.w115 = (this.state.w52 | this.state.w115);
    this.state.w163 = (this.state.w22 | this.state.w60);
    this.state.w92 = (this.state.w60 & this.state.w92);
    this.state.w92 = (this.state.w125 ^ this.state.w92);
    this.state.w71 = (this.state.w92 ^ this.state.w71);
    this.state.w3 = (this.state.w71 ^ this.state.w3);
    this.state.w59 = (this.state.w60 & ~this.state.w59);
    this.state.w59 = (this.state.w126 ^ this.state.w59);
    this.state.w115 = (this.state.w59 ^ this.state.w115);
    // w115 ends XORed with w17 and is then used as a mask for w89 and w134.
    this.state.w115 = (this.state.w115 ^ this.state.w17);
    this.state.w59 = (this.state.w60 & this.state.w22);
    this.state.w126 = (this.state.w22 & ~this.state.w60);
    this.state.w71 = (this.state.w38 & ~this.state.w126);
    this.state.w92 = (this.state.w22 & ~this.state.w126);
    this.state.w72 = (this.state.w60 & this.state.w72);
    this.state.w72 = (this.state.w123 ^ this.state.w72);
    this.state.w72 = (this.state.w52 | this.state.w72);
    this.state.w72 = (this.state.w94 ^ this.state.w72);
    this.state.w23 = (this.state.w72 ^ this.state.w23);
    this.state.w160 = (this.state.w60 & this.state.w160);
    this.state.w160 = (this.state.w114 ^ this.state.w160);
    this.state.w160 = (this.state.w160 & ~this.state.w52);
    this.state.w160 = (this.state.w128 ^ this.state.w160);
    this.state.w5 = (this.state.w160 ^ this.state.w5);
    this.state.w160 = (this.state.w60 ^ this.state.w22);
    this.state.w127 = (this.state.w1 | this.state.w127);
    this.state.w127 = (this.state.w80 ^ this.state.w127);
    this.state.w10 = (this.state.w127 ^ this.state.w10);
    this.state.w127 = (this.state.w1 & ~this.state.w25);
    this.state.w127 = (this.state.w17 ^ this.state.w127);
    this.state.w73 = (this.state.w127 ^ this.state.w73);
    this.state.w127 = (this.state.w25 | this.state.w1);
    this.state.w127 = (this.state.w1 ^ this.state.w127);
    this.state.w80 = (this.state.w33 & ~this.state.w127);
    this.state.w80 = (this.state.w69 ^ this.state.w80);
    this.state.w80 = (this.state.w9 | this.state.w80);
    this.state.w137 = (this.state.w1 | this.state.w137);
    this.state.w137 = (this.state.w152 ^ this.state.w137);
    this.state.w8 = (this.state.w137 ^ this.state.w8);
    // These scratch words are ANDed or AND-NOTed with the new w8 and XORed with partners, several
    // under a w62 mask, producing the updates of w41, w27, w31 and w84.
    this.state.w151 = (this.state.w8 & this.state.w151);
    this.state.w151 = (this.state.w116 ^ this.state.w151);
    this.state.w151 = (this.state.w62 & this.state.w151);
    this.state.w157 = (this.state.w8 & this.state.w157);
    this.state.w157 = (this.state.w79 ^ this.state.w157);
    this.state.w157 = (this.state.w157 | this.state.w62);
    this.state.w76 = (this.state.w8 & this.state.w76);
    this.state.w76 = (this.state.w139 ^ this.state.w76);
    this.state.w76 = (this.state.w62 | this.state.w76);
    this.state.w120 = (this.state.w8 & this.state.w120);
    this.state.w120 = (this.state.w91 ^ this.state.w120);
    this.state.w120 = (this.state.w120 & ~this.state.w62);
    this.state.w161 = (this.state.w8 & this.state.w161);
    this.state.w161 = (this.state.w113 ^ this.state.w161);
    this.state.w76 = (this.state.w161 ^ this.state.w76);
    this.state.w41 = (this.state.w76 ^ this.state.w41);
    this.state.w164 = (this.state.w8 & ~this.state.w164);
    this.state.w164 = (this.state.w142 ^ this.state.w164);
    this.state.w157 = (this.state.w164 ^ this.state.w157);
    this.state.w27 = (this.state.w157 ^ this.state.w27);
    // w5 ^ (w5 & ~w27) equals w5 & w27; w142, w76 and w161 hold the OR, XOR and AND-NOT of the
    // same pair.
    this.state.w157 = (this.state.w5 & ~this.state.w27);
    this.state.w157 = (this.state.w5 ^ this.state.w157);
    this.state.w142 = (this.state.w27 | this.state.w5);
    this.state.w76 = (this.state.w5 ^ this.state.w27);
    this.state.w161 = (this.state.w5 & ~this.state.w27);
    this.state.w151 = (this.state.w164 ^ this.state.w151);
    this.state.w31 = (this.state.w151 ^ this.state.w31);
    this.state.w110 = (this.state.w8 & this.state.w110);
    this.state.w110 = (this.state.w150 ^ this.state.w110);
    this.state.w120 = (this.state.w110 ^ this.state.w120);
    this.state.w84 = (this.state.w120 ^ this.state.w84);
    this.state.w120 = (this.state.w5 | this.state.w84);
    this.state.w110 = (this.state.w5 & ~this.state.w84);
    this.state.w64 = (this.state.w64 & ~this.state.w1);
    this.state.w64 = (this.state.w145 ^ this.state.w64);
    this.state.w58 = (this.state.w64 ^ this.state.w58);
    // After w58 updates, w58 is paired with w34, w42 and w50 to build the masks used by the w26
    // section: w145 = w34 ^ w58, w151 = w34 & ~w58, w113 = w34 | w58, w91 = w58 & ~w34.
    this.state.w64 = (this.state.w42 & this.state.w58);
    this.state.w145 = (this.state.w34 ^ this.state.w58);
    this.state.w150 = (this.state.w42 & this.state.w145);
    this.state.w151 = (this.state.w34 & ~this.state.w58);
    this.state.w164 = (this.state.w58 | this.state.w151);
    this.state.w113 = (this.state.w34 | this.state.w58);
    this.state.w91 = (this.state.w58 & ~this.state.w34);
    // w58 & ~(w58 & ~w34) equals w58 & w34.
    this.state.w139 = (this.state.w58 & ~this.state.w91);
    this.state.w79 = (this.state.w50 & ~this.state.w91);
    // w116 = w1 & ~w25 builds w137, which completes w133; w133 is then folded into w40.
    this.state.w116 = (this.state.w1 & ~this.state.w25);
    this.state.w137 = (this.state.w116 & ~this.state.w33);
    this.state.w137 = (this.state.w9 | this.state.w137);
    this.state.w137 = (this.state.w85 ^ this.state.w137);
    this.state.w133 = (this.state.w137 ^ this.state.w133);
    this.state.w40 = (this.state.w133 ^ this.state.w40);
    // The new w40 gates four pending chains, w140, w89 and w95 by AND-NOT and w93 by AND, updating
    // w15, w89 (then XORed with w1), w37 and w19.
    this.state.w140 = (this.state.w40 & ~this.state.w140);
    this.state.w140 = (this.state.w136 ^ this.state.w140);
    this.state.w15 = (this.state.w140 ^ this.state.w15);
    this.state.w140 = (this.state.w15 & ~this.state.w23);
    this.state.w136 = (this.state.w31 | this.state.w15);
    this.state.w133 = (this.state.w15 & this.state.w23);
    this.state.w89 = (this.state.w40 & ~this.state.w89);
    this.state.w89 = (this.state.w158 ^ this.state.w89);
    this.state.w89 = (this.state.w89 ^ this.state.w1);
    this.state.w158 = (this.state.w89 & this.state.w115);
    this.state.w95 = (this.state.w40 & ~this.state.w95);
    this.state.w95 = (this.state.w107 ^ this.state.w95);
    this.state.w37 = (this.state.w95 ^ this.state.w37);
    this.state.w95 = (this.state.w37 & ~this.state.w5);
    this.state.w107 = (this.state.w5 | this.state.w37);
    this.state.w93 = (this.state.w40 & this.state.w93);
    this.state.w93 = (this.state.w159 ^ this.state.w93);
    this.state.w19 = (this.state.w93 ^ this.state.w19);
    this.state.w93 = (this.state.w19 & ~this.state.w27);
    this.state.w159 = (this.state.w27 | this.state.w19);
    // w116 is reused with w33 and w127 to finish the chain that updates w26.
    this.state.w116 = (this.state.w33 & this.state.w116);
    this.state.w116 = (this.state.w127 ^ this.state.w116);
    this.state.w116 = (this.state.w9 | this.state.w116);
    this.state.w116 = (this.state.w73 ^ this.state.w116);
    this.state.w131 = (this.state.w116 ^ this.state.w131);
    this.state.w26 = (this.state.w131 ^ this.state.w26);
    // w26 is combined with the w58/w34/w42/w50 masks, with w135 and w2, and with w105 and w10;
    // these feed w7, w21, w57, w47, w39 and the w134 value that is XORed with w25.
    this.state.w131 = (this.state.w26 & ~this.state.w113);
    this.state.w131 = (this.state.w42 & this.state.w131);
    this.state.w73 = (this.state.w26 & ~this.state.w58);
    this.state.w73 = (this.state.w42 | this.state.w73);
    this.state.w113 = (this.state.w113 ^ this.state.w26);
    this.state.w131 = (this.state.w113 ^ this.state.w131);
    // w127 = w42 & (w58 ^ (w26 & w34)) waits for the w50 and w4 steps that complete w145 and w21.
    this.state.w127 = (this.state.w26 & this.state.w34);
    this.state.w127 = (this.state.w58 ^ this.state.w127);
    this.state.w127 = (this.state.w42 & this.state.w127);
    this.state.w137 = (this.state.w26 & ~this.state.w91);
    this.state.w137 = (this.state.w151 ^ this.state.w137);
    this.state.w85 = (this.state.w42 & this.state.w137);
    this.state.w85 = (this.state.w139 ^ this.state.w85);
    this.state.w152 = (this.state.w26 & this.state.w164);
    this.state.w152 = (this.state.w34 ^ this.state.w152);
    this.state.w64 = (this.state.w152 ^ this.state.w64);
    this.state.w64 = (this.state.w50 & this.state.w64);
    // w69 and w152 both start from w2 | w135 | w26; w152 is then XORed with w26.
    this.state.w152 = (this.state.w135 | this.state.w26);
    this.state.w69 = (this.state.w2 | this.state.w152);
    this.state.w152 = (this.state.w2 | this.state.w152);
    this.state.w152 = (this.state.w26 ^ this.state.w152);
    this.state.w128 = (this.state.w26 & ~this.state.w34);
    this.state.w128 = (this.state.w145 ^ this.state.w128);
    this.state.w114 = (this.state.w42 & this.state.w128);
    this.state.w128 = (this.state.w128 & ~this.state.w42);
    this.state.w72 = (this.state.w26 & ~this.state.w139);
    this.state.w72 = (this.state.w58 ^ this.state.w72);
    this.state.w94 = (this.state.w26 & this.state.w135);
    this.state.w123 = (this.state.w94 & ~this.state.w34);
    this.state.w123 = (this.state.w118 ^ this.state.w123);
    this.state.w123 = (this.state.w123 & ~this.state.w105);
    this.state.w125 = (this.state.w94 & ~this.state.w2);
    this.state.w134 = (this.state.w94 ^ this.state.w2);
    this.state.w134 = (this.state.w134 | this.state.w34);
    this.state.w134 = (this.state.w94 ^ this.state.w134);
    this.state.w134 = (this.state.w105 | this.state.w134);
    // w91 ^ (w26 & ~w91) equals w26 | w91; it is then masked by ~w42 and XORed with w137 into w79.
    this.state.w97 = (this.state.w26 & ~this.state.w91);
    this.state.w97 = (this.state.w91 ^ this.state.w97);
    this.state.w97 = (this.state.w97 & ~this.state.w42);
    this.state.w97 = (this.state.w137 ^ this.state.w97);
    this.state.w79 = (this.state.w97 ^ this.state.w79);
    // w97 is reassigned to w135 ^ w26 once its previous value has gone into w79.
    this.state.w97 = (this.state.w135 ^ this.state.w26);
    this.state.w69 = (this.state.w97 ^ this.state.w69);
    this.state.w137 = (this.state.w34 & this.state.w69);
    this.state.w137 = (this.state.w105 | this.state.w137);
    this.state.w69 = (this.state.w34 & ~this.state.w69);
    this.state.w86 = (this.state.w2 | this.state.w97);
    this.state.w48 = (this.state.w86 | this.state.w34);
    this.state.w48 = (this.state.w152 ^ this.state.w48);
    this.state.w134 = (this.state.w48 ^ this.state.w134);
    this.state.w134 = (this.state.w10 & this.state.w134);
    this.state.w86 = (this.state.w86 & ~this.state.w34);
    this.state.w48 = (this.state.w26 & ~this.state.w135);
    this.state.w96 = (this.state.w48 ^ this.state.w96);
    this.state.w96 = (this.state.w96 & ~this.state.w105);
    this.state.w152 = (this.state.w48 ^ this.state.w2);
    this.state.w48 = (this.state.w26 & ~this.state.w48);
    this.state.w48 = (this.state.w2 | this.state.w48);
    this.state.w48 = (this.state.w94 ^ this.state.w48);
    this.state.w48 = (this.state.w34 & ~this.state.w48);
    this.state.w48 = (this.state.w97 ^ this.state.w48);
    this.state.w13 = (this.state.w26 & this.state.w91);
    this.state.w13 = (this.state.w91 ^ this.state.w13);
    this.state.w13 = (this.state.w42 & ~this.state.w13);
    this.state.w13 = (this.state.w113 ^ this.state.w13);
    this.state.w64 = (this.state.w13 ^ this.state.w64);
    this.state.w13 = (this.state.w26 & ~this.state.w34);
    this.state.w13 = (this.state.w58 ^ this.state.w13);
    this.state.w128 = (this.state.w13 ^ this.state.w128);
    this.state.w128 = (this.state.w50 & ~this.state.w128);
    this.state.w113 = (this.state.w42 & ~this.state.w13);
    this.state.w113 = (this.state.w72 ^ this.state.w113);
    this.state.w113 = (this.state.w50 & this.state.w113);
    this.state.w72 = (this.state.w26 & ~this.state.w145);
    this.state.w72 = (this.state.w145 ^ this.state.w72);
    this.state.w150 = (this.state.w72 ^ this.state.w150);
    this.state.w150 = (this.state.w50 & ~this.state.w150);
    this.state.w150 = (this.state.w85 ^ this.state.w150);
    // A w4 mask (OR or AND-NOT) is applied to w150, w145, w72 and w114 just before they update w7,
    // w21, w57 and w47.
    this.state.w150 = (this.state.w4 | this.state.w150);
    this.state.w72 = (this.state.w42 & ~this.state.w72);
    this.state.w85 = (this.state.w26 & ~this.state.w151);
    this.state.w85 = (this.state.w145 ^ this.state.w85);
    this.state.w85 = (this.state.w42 | this.state.w85);
    this.state.w85 = (this.state.w13 ^ this.state.w85);
    this.state.w113 = (this.state.w85 ^ this.state.w113);
    this.state.w150 = (this.state.w113 ^ this.state.w150);
    this.state.w7 = (this.state.w150 ^ this.state.w7);
    this.state.w136 = (this.state.w7 & this.state.w136);
    this.state.w150 = (this.state.w26 & ~this.state.w34);
    this.state.w150 = (this.state.w139 ^ this.state.w150);
    this.state.w139 = (this.state.w42 & ~this.state.w150);
    this.state.w139 = (this.state.w150 ^ this.state.w139);
    this.state.w150 = (this.state.w26 & this.state.w58);
    this.state.w150 = (this.state.w145 ^ this.state.w150);
    this.state.w145 = (this.state.w42 & this.state.w150);
    this.state.w145 = (this.state.w34 ^ this.state.w145);
    this.state.w145 = (this.state.w50 & this.state.w145);
    this.state.w145 = (this.state.w127 ^ this.state.w145);
    this.state.w145 = (this.state.w4 | this.state.w145);
    this.state.w73 = (this.state.w150 ^ this.state.w73);
    this.state.w128 = (this.state.w73 ^ this.state.w128);
    this.state.w145 = (this.state.w128 ^ this.state.w145);
    this.state.w21 = (this.state.w145 ^ this.state.w21);
    // After w21 changes, it is combined with w37, w5 and w84, and w107, w73, w85, w113, w110 and
    // w120 accumulate terms; w128 = w37 & ~(w37 & ~w21) equals w37 & w21.
    this.state.w145 = (this.state.w37 & ~this.state.w21);
    this.state.w128 = (this.state.w37 & ~this.state.w145);
    this.state.w107 = (this.state.w145 ^ this.state.w107);
    this.state.w107 = (this.state.w107 & ~this.state.w84);
    this.state.w107 = (this.state.w21 ^ this.state.w107);
    this.state.w73 = (this.state.w5 | this.state.w145);
    this.state.w73 = (this.state.w37 ^ this.state.w73);
    this.state.w73 = (this.state.w84 | this.state.w73);
    this.state.w150 = (this.state.w5 | this.state.w145);
    this.state.w127 = (this.state.w145 & ~this.state.w5);
    this.state.w113 = (this.state.w21 & ~this.state.w37);
    this.state.w85 = (this.state.w5 | this.state.w113);
    this.state.w13 = (this.state.w5 | this.state.w113);
    this.state.w13 = (this.state.w128 ^ this.state.w13);
    this.state.w128 = (this.state.w37 | this.state.w113);
    this.state.w85 = (this.state.w128 ^ this.state.w85);
    this.state.w85 = (this.state.w84 | this.state.w85);
    this.state.w128 = (this.state.w128 & ~this.state.w5);
    this.state.w128 = (this.state.w21 ^ this.state.w128);
    this.state.w85 = (this.state.w128 ^ this.state.w85);
    this.state.w113 = (this.state.w113 & ~this.state.w5);
    this.state.w113 = (this.state.w145 ^ this.state.w113);
    this.state.w110 = (this.state.w113 ^ this.state.w110);
    // w113 = w37 | w21 closes the w95 term (w95 was w37 & ~w5 with the updated w37), which is then
    // used both for w113 and for w73.
    this.state.w113 = (this.state.w37 | this.state.w21);
    this.state.w95 = (this.state.w113 ^ this.state.w95);
    this.state.w113 = (this.state.w84 & ~this.state.w95);
    this.state.w113 = (this.state.w21 ^ this.state.w113);
    this.state.w73 = (this.state.w95 ^ this.state.w73);
    // w95 = w21 ^ w5 is ORed with w84 twice, once to build w145 and once for w95 itself.
    this.state.w95 = (this.state.w21 ^ this.state.w5);
    this.state.w145 = (this.state.w95 | this.state.w84);
    this.state.w145 = (this.state.w127 ^ this.state.w145);
    this.state.w95 = (this.state.w95 | this.state.w84);
    this.state.w95 = (this.state.w13 ^ this.state.w95);
    this.state.w13 = (this.state.w21 ^ this.state.w37);
    this.state.w150 = (this.state.w13 ^ this.state.w150);
    this.state.w120 = (this.state.w150 ^ this.state.w120);
    this.state.w150 = (this.state.w26 & this.state.w164);
    this.state.w72 = (this.state.w150 ^ this.state.w72);
    this.state.w72 = (this.state.w50 & this.state.w72);
    this.state.w72 = (this.state.w131 ^ this.state.w72);
    this.state.w72 = (this.state.w72 & ~this.state.w4);
    this.state.w72 = (this.state.w79 ^ this.state.w72);
    this.state.w57 = (this.state.w72 ^ this.state.w57);
    // With w57 updated, masks of w57 with w41 and w3 are taken: w72 and w79 receive w57 & ~w41,
    // and w131, w150 and w128 receive w57 & w41.
    this.state.w72 = (this.state.w57 & ~this.state.w41);
    this.state.w79 = (this.state.w57 & ~this.state.w41);
    this.state.w131 = (this.state.w57 & this.state.w41);
    this.state.w150 = (this.state.w57 & this.state.w41);
    this.state.w13 = (this.state.w57 & this.state.w3);
    this.state.w127 = (this.state.w41 ^ this.state.w57);
    this.state.w127 = (this.state.w3 & this.state.w127);
    this.state.w128 = (this.state.w57 & this.state.w41);
    this.state.w164 = (this.state.w26 & this.state.w164);
    this.state.w164 = (this.state.w151 ^ this.state.w164);
    this.state.w114 = (this.state.w164 ^ this.state.w114);
    this.state.w114 = (this.state.w50 & ~this.state.w114);
    this.state.w114 = (this.state.w139 ^ this.state.w114);
    this.state.w114 = (this.state.w114 & ~this.state.w4);
    this.state.w114 = (this.state.w64 ^ this.state.w114);
    this.state.w47 = (this.state.w114 ^ this.state.w47);
    // w114 = w135 & ~w26, so w64 = w114 | w26 equals w135 | w26.
    this.state.w114 = (this.state.w135 & ~this.state.w26);
    this.state.w64 = (this.state.w114 | this.state.w26);
    this.state.w139 = (this.state.w64 & ~this.state.w2);
    this.state.w139 = (this.state.w135 ^ this.state.w139);
    this.state.w86 = (this.state.w139 ^ this.state.w86);
    this.state.w137 = (this.state.w86 ^ this.state.w137);
    this.state.w134 = (this.state.w137 ^ this.state.w134);
    // w134 ends XORed with w25; its OR and its AND-NOT with w115 are each stored twice (w137 and
    // w164, w86 and w151).
    this.state.w134 = (this.state.w134 ^ this.state.w25);
    this.state.w137 = (this.state.w115 | this.state.w134);
    this.state.w86 = (this.state.w134 & ~this.state.w115);
    this.state.w164 = (this.state.w115 | this.state.w134);
    this.state.w151 = (this.state.w134 & ~this.state.w115);
    this.state.w69 = (this.state.w139 ^ this.state.w69);
    this.state.w64 = (this.state.w64 & ~this.state.w2);
    this.state.w64 = (this.state.w64 & ~this.state.w34);
    this.state.w64 = (this.state.w125 ^ this.state.w64);
    this.state.w64 = (this.state.w10 & ~this.state.w64);
    // w141, which started as w135 & ~w2, is extended here with w114, w34, w2 and w105 before
    // absorbing w125.
    this.state.w141 = (this.state.w114 ^ this.state.w141);
    this.state.w141 = (this.state.w141 | this.state.w34);
    this.state.w141 = (this.state.w2 ^ this.state.w141);
    this.state.w141 = (this.state.w105 | this.state.w141);
    this.state.w125 = (this.state.w2 | this.state.w114);
    this.state.w125 = (this.state.w135 ^ this.state.w125);
    this.state.w91 = (this.state.w34 & this.state.w125);
    this.state.w91 = (this.state.w152 ^ this.state.w91);
    this.state.w91 = (this.state.w91 & ~this.state.w105);
    this.state.w91 = (this.state.w48 ^ this.state.w91);
    this.state.w125 = (this.state.w125 & ~this.state.w34);
    this.state.w125 = (this.state.w97 ^ this.state.w125);
    this.state.w141 = (this.state.w125 ^ this.state.w141);
    this.state.w125 = (this.state.w114 & ~this.state.w2);
    this.state.w125 = (this.state.w114 ^ this.state.w125);
    this.state.w125 = (this.state.w34 & this.state.w125);
    this.state.w125 = (this.state.w118 ^ this.state.w125);
    this.state.w123 = (this.state.w125 ^ this.state.w123);
    // w123 is gated by w10, XORed with w91 and folded into w39; the remaining lines form w31/w39
    // masks and recompute w67 from w2, w114 and w97.
    this.state.w123 = (this.state.w10 & ~this.state.w123);
    this.state.w123 = (this.state.w91 ^ this.state.w123);
    this.state.w39 = (this.state.w123 ^ this.state.w39);
    // w123 and w125 both get w39 & ~w31, and w118 and w48 both get w39 & w31.
    this.state.w123 = (this.state.w39 & ~this.state.w31);
    this.state.w91 = (this.state.w31 ^ this.state.w39);
    this.state.w125 = (this.state.w39 & ~this.state.w31);
    this.state.w118 = (this.state.w39 & this.state.w31);
    this.state.w48 = (this.state.w39 & this.state.w31);
    // w67 = w97 ^ (w2 | w114); the OR was formed into w125 above, but w125 has since been
    // overwritten, so it is evaluated again here.
    this.state.w67 = (this.state.w2 | this.state.w114);
    this.state.w67 = (this.state.w97 ^ this.state.w67);
  }
}
