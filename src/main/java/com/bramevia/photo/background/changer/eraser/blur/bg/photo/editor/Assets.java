package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

public class Assets {
    public static int[] animalStickers, dinosaurStickers, birdStickers, volcanoStickers, wonderStickers,
            flyingStickers, birthdayStickers, mountainStickers, rockStickers, houseStickers,
            vehicleStickers, treeStickers, waterfallStickers, loveStickers, wishStickers,
            flowerStickers, smileyStickers;
    public static float defaultValue;
}
