/*
 * Holds drawable resource ids for the sticker categories, plus one shared float, as public static
 * fields. Nothing here computes anything, so every use elsewhere is a plain array read. The 17
 * arrays list 78 ids in all and range in length from 3 to 12, so a position that is valid in one
 * category can be out of range in another. None of the fields is final, so a write from any code
 * changes what every later reader sees.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

/**
 * Sticker drawables of the 17 categories, in Stickers_grid's case order, and the value the
 * particles reset their alpha or scale to.
 */
public class Assets {
    /**
     * Twelve ids, the largest category, so positions 0 to 11 are valid here.
     */
    public static int[] animalStickers = {
            R.drawable.sticker_animal_1, R.drawable.sticker_animal_2, R.drawable.sticker_animal_3,
            R.drawable.sticker_animal_4, R.drawable.sticker_animal_5, R.drawable.sticker_animal_6,
            R.drawable.sticker_animal_7, R.drawable.sticker_animal_8, R.drawable.sticker_animal_9,
            R.drawable.sticker_animal_10, R.drawable.sticker_animal_11, R.drawable.sticker_animal_12};
    /**
     * Four ids. Birds, wonders, flying, houses, vehicles, trees and wishes also have four, so
     * their valid positions are 0 to 3.
     */
    public static int[] dinosaurStickers = {
            R.drawable.sticker_dinosaur_1, R.drawable.sticker_dinosaur_2, R.drawable.sticker_dinosaur_3,
            R.drawable.sticker_dinosaur_4};
    public static int[] birdStickers = {
            R.drawable.sticker_bird_1, R.drawable.sticker_bird_2, R.drawable.sticker_bird_3,
            R.drawable.sticker_bird_4};
    /**
     * Three ids, the smallest size, shared with mountains, rocks and waterfalls; position 3, which
     * is valid for a four-id category, is already out of range here.
     */
    public static int[] volcanoStickers = {
            R.drawable.sticker_volcano_1, R.drawable.sticker_volcano_2, R.drawable.sticker_volcano_3};
    public static int[] wonderStickers = {
            R.drawable.sticker_wonder_1, R.drawable.sticker_wonder_2, R.drawable.sticker_wonder_3,
            R.drawable.sticker_wonder_4};
    public static int[] flyingStickers = {
            R.drawable.sticker_flying_1, R.drawable.sticker_flying_2, R.drawable.sticker_flying_3,
            R.drawable.sticker_flying_4};
    /**
     * Five ids, the same count as the love category.
     */
    public static int[] birthdayStickers = {
            R.drawable.sticker_birthday_1, R.drawable.sticker_birthday_2, R.drawable.sticker_birthday_3,
            R.drawable.sticker_birthday_4, R.drawable.sticker_birthday_5};
    public static int[] mountainStickers = {
            R.drawable.sticker_mountain_1, R.drawable.sticker_mountain_2, R.drawable.sticker_mountain_3};
    public static int[] rockStickers = {
            R.drawable.sticker_rock_1, R.drawable.sticker_rock_2, R.drawable.sticker_rock_3};
    public static int[] houseStickers = {
            R.drawable.sticker_house_1, R.drawable.sticker_house_2, R.drawable.sticker_house_3,
            R.drawable.sticker_house_4};
    public static int[] vehicleStickers = {
            R.drawable.sticker_vehicle_1, R.drawable.sticker_vehicle_2, R.drawable.sticker_vehicle_3,
            R.drawable.sticker_vehicle_4};
    public static int[] treeStickers = {
            R.drawable.sticker_tree_1, R.drawable.sticker_tree_2, R.drawable.sticker_tree_3,
            R.drawable.sticker_tree_4};
    public static int[] waterfallStickers = {
            R.drawable.sticker_waterfall_1, R.drawable.sticker_waterfall_2, R.drawable.sticker_waterfall_3};
    public static int[] loveStickers = {
            R.drawable.sticker_love_1, R.drawable.sticker_love_2, R.drawable.sticker_love_3,
            R.drawable.sticker_love_4, R.drawable.sticker_love_5};
    public static int[] wishStickers = {
            R.drawable.sticker_wish_1, R.drawable.sticker_wish_2, R.drawable.sticker_wish_3,
            R.drawable.sticker_wish_4};
    /**
     * Six ids, the same count as the smiley category; the 17 arrays add up to
     * 12+4+4+3+4+4+5+3+3+4+4+4+3+5+4+6+6 = 78 ids.
     */
    public static int[] flowerStickers = {
            R.drawable.sticker_flower_1, R.drawable.sticker_flower_2, R.drawable.sticker_flower_3,
            R.drawable.sticker_flower_4, R.drawable.sticker_flower_5, R.drawable.sticker_flower_6};
    public static int[] smileyStickers = {
            R.drawable.sticker_smiley_1, R.drawable.sticker_smiley_2, R.drawable.sticker_smiley_3,
            R.drawable.sticker_smiley_4, R.drawable.sticker_smiley_5, R.drawable.sticker_smiley_6};

    // Full alpha or unit scale.
    public static float defaultValue = 1.0f;
}
