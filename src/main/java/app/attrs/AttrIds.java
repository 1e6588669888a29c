/*
 * Holds, for each named group, an array of integer attribute ids and a set of int constants giving
 * positions inside those arrays. Nothing is computed here: a caller picks a group's array and
 * reads one entry with the matching index constant, for example themeIds[themeIndex57]. The same
 * id can sit in several arrays at different positions, so an index constant only means something
 * with its own group's array. Every array lists its ids in ascending order, and each index
 * constant's value equals the number at the end of its name.
 */
package app.attrs;

/** Attribute resource id arrays, one per group, and the index of each attribute in its group's array. */
public final class AttrIds {

    /**
     * Index constants are grouped by their name prefix, not by where they appear, so their
     * interleaved order here carries no meaning. Each one is a compile-time constant, so Java
     * copies its value into any class that uses it, and changing a value here only reaches those
     * classes once they are recompiled.
     */
    public static final int frameIndex9 = 9;
    public static final int checkIndex1 = 1;
    public static final int themeIndex3 = 3;
    /**
     * Worked example: themeIds[themeIndex57] reads position 57 of the theme array, which holds
     * 2130969232, four places after 2130969229 at position 54.
     */
    public static final int themeIndex57 = 57;
    public static final int frameIndex10 = 10;
    /**
     * tabItemIds has a single entry, and it equals tabIds[1]. So tabItemIndex0 used with
     * tabItemIds and tabIndex1 used with tabIds both reach the same id through different arrays.
     */
    public static final int tabItemIndex0 = 0;
    public static final int themeIndex4 = 4;
    public static final int themeIndex58 = 58;
    /**
     * singleIds holds only the first entry of checkIds. So singleIndex0 with singleIds and
     * checkIndex0 with checkIds read the same id, 2130968652.
     */
    public static final int singleIndex0 = 0;
    public static final int themeIndex5 = 5;
    public static final int themeIndex59 = 59;
    public static final int textIndex0 = 0;
    /**
     * chipIds[chipIndex0] is 2130969200. That id also appears as frameIds[10], textIds[35],
     * toolbarIds[16] and themeIds[52], which shows why an index must be paired with the array of
     * its own prefix.
     */
    public static final int chipIndex0 = 0;
    public static final int themeIndex6 = 6;
    public static final int themeIndex60 = 60;
    public static final int textIndex1 = 1;
    public static final int seekIndex0 = 0;
    public static final int chipIndex1 = 1;
    public static final int themeIndex7 = 7;
    public static final int themeIndex61 = 61;
    public static final int textIndex2 = 2;
    public static final int seekIndex1 = 1;
    public static final int themeIndex8 = 8;
    public static final int textIndex3 = 3;
    /**
     * pickerIds matches the last two entries of dialogIds. So pickerIndex0 lines up with
     * dialogIndex1, and pickerIndex1 lines up with dialogIndex2.
     */
    public static final int pickerIndex0 = 0;
    public static final int themeIndex9 = 9;
    public static final int dividerIndex0 = 0;
    public static final int textIndex4 = 4;
    public static final int switchIndex0 = 0;
    public static final int pickerIndex1 = 1;
    public static final int themeIndex10 = 10;
    public static final int dividerIndex1 = 1;
    public static final int textIndex5 = 5;
    public static final int switchIndex1 = 1;
    public static final int themeIndex11 = 11;
    public static final int dividerIndex2 = 2;
    public static final int textIndex6 = 6;
    public static final int switchIndex2 = 2;
    /**
     * dialogIds[dialogIndex0] is 16842804, the same id found at textIds[0] and dividerIds[0].
     */
    public static final int dialogIndex0 = 0;
    public static final int themeIndex12 = 12;
    public static final int textIndex7 = 7;
    public static final int dialogIndex1 = 1;
    public static final int themeIndex13 = 13;
    public static final int textIndex8 = 8;
    public static final int toolbarIndex0 = 0;
    public static final int dialogIndex2 = 2;
    public static final int themeIndex14 = 14;
    public static final int textIndex9 = 9;
    public static final int toolbarIndex1 = 1;
    public static final int themeIndex15 = 15;
    public static final int textIndex10 = 10;
    public static final int toolbarIndex2 = 2;
    public static final int badgeIndex0 = 0;
    public static final int themeIndex16 = 16;
    public static final int textIndex11 = 11;
    public static final int toolbarIndex3 = 3;
    public static final int themeIndex17 = 17;
    public static final int textIndex12 = 12;
    public static final int toolbarIndex4 = 4;
    /**
     * sliderIds has ten entries, and sliderIndex0 through sliderIndex9 give one constant for each
     * of them, in order.
     */
    public static final int sliderIndex0 = 0;
    public static final int themeIndex18 = 18;
    public static final int textIndex13 = 13;
    public static final int toolbarIndex5 = 5;
    public static final int sliderIndex1 = 1;
    public static final int themeIndex19 = 19;
    public static final int textIndex14 = 14;
    public static final int toolbarIndex6 = 6;
    public static final int sliderIndex2 = 2;
    public static final int themeIndex20 = 20;
    public static final int textIndex15 = 15;
    public static final int toolbarIndex7 = 7;
    public static final int sliderIndex3 = 3;
    public static final int themeIndex21 = 21;
    public static final int textIndex16 = 16;
    public static final int toolbarIndex8 = 8;
    public static final int sliderIndex4 = 4;
    public static final int themeIndex22 = 22;
    public static final int textIndex17 = 17;
    public static final int toolbarIndex9 = 9;
    public static final int sliderIndex5 = 5;
    public static final int themeIndex23 = 23;
    public static final int textIndex18 = 18;
    public static final int toolbarIndex10 = 10;
    public static final int sliderIndex6 = 6;
    public static final int themeIndex24 = 24;
    public static final int textIndex19 = 19;
    public static final int toolbarIndex11 = 11;
    public static final int sliderIndex7 = 7;
    public static final int themeIndex25 = 25;
    public static final int textIndex20 = 20;
    public static final int toolbarIndex12 = 12;
    public static final int sliderIndex8 = 8;
    public static final int themeIndex26 = 26;
    public static final int textIndex21 = 21;
    public static final int toolbarIndex13 = 13;
    public static final int sliderIndex9 = 9;
    public static final int themeIndex27 = 27;
    public static final int textIndex22 = 22;
    public static final int toolbarIndex14 = 14;
    public static final int themeIndex28 = 28;
    public static final int textIndex23 = 23;
    public static final int toolbarIndex15 = 15;
    public static final int cardIndex0 = 0;
    public static final int themeIndex29 = 29;
    public static final int pairIndex0 = 0;
    public static final int textIndex24 = 24;
    /**
     * Positions count from zero in the ascending toolbar array, so toolbarIds[toolbarIndex18] is
     * 2130969243 and toolbarIds[toolbarIndex19] is the last entry, 2130969244.
     */
    public static final int toolbarIndex18 = 18;
    public static final int cardIndex1 = 1;
    public static final int themeIndex30 = 30;
    public static final int pairIndex1 = 1;
    public static final int textIndex25 = 25;
    public static final int toolbarIndex19 = 19;
    public static final int cardIndex2 = 2;
    public static final int themeIndex31 = 31;
    public static final int textIndex26 = 26;
    public static final int cardIndex3 = 3;
    public static final int themeIndex32 = 32;
    public static final int groupIndex0 = 0;
    public static final int textIndex27 = 27;
    /**
     * spinnerIds[spinnerIndex1] is 2130968807. Position 0 of that array holds 16843277, the only
     * spinner entry below the 2130968807 range.
     */
    public static final int spinnerIndex1 = 1;
    public static final int cardIndex4 = 4;
    public static final int themeIndex33 = 33;
    public static final int groupIndex1 = 1;
    public static final int textIndex28 = 28;
    public static final int spinnerIndex2 = 2;
    public static final int cardIndex5 = 5;
    public static final int themeIndex34 = 34;
    public static final int groupIndex2 = 2;
    public static final int textIndex29 = 29;
    public static final int spinnerIndex3 = 3;
    public static final int cardIndex6 = 6;
    public static final int themeIndex35 = 35;
    public static final int groupIndex3 = 3;
    public static final int textIndex30 = 30;
    public static final int spinnerIndex4 = 4;
    public static final int cardIndex7 = 7;
    public static final int themeIndex36 = 36;
    public static final int groupIndex4 = 4;
    public static final int textIndex31 = 31;
    public static final int spinnerIndex5 = 5;
    public static final int themeIndex37 = 37;
    public static final int groupIndex5 = 5;
    public static final int textIndex32 = 32;
    public static final int spinnerIndex6 = 6;
    public static final int menuIndex0 = 0;
    public static final int themeIndex38 = 38;
    public static final int groupIndex6 = 6;
    public static final int textIndex33 = 33;
    public static final int spinnerIndex7 = 7;
    public static final int menuIndex1 = 1;
    public static final int themeIndex39 = 39;
    public static final int groupIndex7 = 7;
    public static final int textIndex34 = 34;
    public static final int spinnerIndex8 = 8;
    public static final int menuIndex2 = 2;
    public static final int themeIndex40 = 40;
    public static final int groupIndex8 = 8;
    public static final int textIndex35 = 35;
    public static final int menuIndex3 = 3;
    public static final int themeIndex41 = 41;
    public static final int groupIndex9 = 9;
    /**
     * textIds[textIndex37] is 2130969207, the entry just after the shared id 2130969203 at
     * position 36.
     */
    public static final int textIndex37 = 37;
    public static final int progressIndex0 = 0;
    public static final int menuIndex4 = 4;
    public static final int themeIndex42 = 42;
    public static final int groupIndex10 = 10;
    public static final int textIndex38 = 38;
    public static final int progressIndex1 = 1;
    public static final int menuIndex5 = 5;
    public static final int themeIndex43 = 43;
    public static final int groupIndex11 = 11;
    public static final int textIndex39 = 39;
    public static final int progressIndex2 = 2;
    public static final int menuIndex6 = 6;
    public static final int themeIndex44 = 44;
    public static final int progressIndex3 = 3;
    public static final int menuIndex7 = 7;
    public static final int themeIndex45 = 45;
    /**
     * frameIds[frameIndex0] is 16843840, the smallest frame id. frameIndex1 reaches 2130968641,
     * which is also groupIds[0], cardIds[4] and toolbarIds[5].
     */
    public static final int frameIndex0 = 0;
    public static final int buttonIndex0 = 0;
    public static final int progressIndex4 = 4;
    public static final int menuIndex8 = 8;
    public static final int themeIndex46 = 46;
    public static final int frameIndex1 = 1;
    public static final int buttonIndex1 = 1;
    public static final int progressIndex5 = 5;
    public static final int menuIndex9 = 9;
    public static final int themeIndex47 = 47;
    public static final int frameIndex2 = 2;
    public static final int buttonIndex2 = 2;
    public static final int progressIndex6 = 6;
    public static final int menuIndex10 = 10;
    public static final int themeIndex48 = 48;
    public static final int frameIndex3 = 3;
    public static final int buttonIndex3 = 3;
    public static final int progressIndex7 = 7;
    public static final int menuIndex12 = 12;
    public static final int themeIndex49 = 49;
    public static final int frameIndex4 = 4;
    public static final int buttonIndex4 = 4;
    public static final int progressIndex8 = 8;
    public static final int menuIndex14 = 14;
    public static final int themeIndex50 = 50;
    public static final int frameIndex5 = 5;
    public static final int buttonIndex5 = 5;
    public static final int progressIndex9 = 9;
    public static final int themeIndex51 = 51;
    public static final int frameIndex6 = 6;
    public static final int buttonIndex6 = 6;
    /**
     * themeIds[themeIndex0] is 16842766, the first and smallest id in the theme array.
     */
    public static final int themeIndex0 = 0;
    public static final int themeIndex54 = 54;
    public static final int frameIndex7 = 7;
    public static final int tabIndex0 = 0;
    public static final int themeIndex1 = 1;
    public static final int themeIndex55 = 55;
    public static final int frameIndex8 = 8;
    public static final int checkIndex0 = 0;
    public static final int tabIndex1 = 1;
    public static final int themeIndex2 = 2;
    public static final int themeIndex56 = 56;

    /**
     * Every array below lists its ids in ascending order. Adding, removing or reordering an entry
     * shifts the positions of later entries, so every index constant with that group's prefix at
     * or beyond the change has to be renumbered to match.
     */
    public static final int[] pairIds = {2130969036, 2130969037};
    /**
     * groupIds holds twelve ids, reached by groupIndex0 through groupIndex11. Its last entry,
     * 2130969086, is the only one outside the 2130968xxx range.
     */
    public static final int[] groupIds = {2130968641, 2130968837, 2130968946, 2130968949, 2130968951, 2130968952, 2130968955, 2130968967, 2130968968, 2130968969, 2130968973, 2130969086};
    public static final int[] frameIds = {16843840, 2130968641, 2130968654, 2130968655, 2130968656, 2130968657, 2130968658, 2130968660, 2130968661, 2130968662, 2130969200, 2130969203};
    /**
     * textIds is the second longest array, with forty entries at positions 0 to 39. textIndex39
     * reaches its last entry, 2130969314.
     */
    public static final int[] textIds = {16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968707, 2130968708, 2130968710, 2130968712, 2130968713, 2130968714, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968727, 2130968728, 2130968729, 2130968731, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968849, 2130968917, 2130968929, 2130968933, 2130969187, 2130969200, 2130969203, 2130969207, 2130969311, 2130969314};
    public static final int[] buttonIds = {2130968706, 2130968723, 2130968724, 2130968725, 2130969199, 2130969212, 2130969213};
    public static final int[] checkIds = {2130968652, 2130968653};
    /**
     * The only entry here equals checkIds[0], so this array is a one-element prefix of checkIds.
     */
    public static final int[] singleIds = {2130968652};
    public static final int[] seekIds = {2130968963, 2130969042};
    public static final int[] switchIds = {16843017, 16843264, 2130968898};
    /**
     * toolbarIds has twenty entries, and its first four values equal the first four of
     * progressIds. toolbarIndex0 to toolbarIndex3 and progressIndex0 to progressIndex3 therefore
     * read the same ids from their own arrays.
     */
    public static final int[] toolbarIds = {16843191, 16843192, 16843193, 16843194, 16843237, 2130968641, 2130968642, 2130968792, 2130968837, 2130968928, 2130968930, 2130968931, 2130968932, 2130968934, 2130968935, 2130969187, 2130969200, 2130969203, 2130969243, 2130969244};
    public static final int[] spinnerIds = {16843277, 2130968807, 2130968808, 2130968809, 2130968810, 2130969181, 2130969375, 2130969376, 2130969377};
    /**
     * After those four shared leading ids, progressIds continues with six larger ids at positions
     * 4 to 9. progressIndex9 reaches 2130968969, which is also groupIds[9].
     */
    public static final int[] progressIds = {16843191, 16843192, 16843193, 16843194, 2130968947, 2130968956, 2130968957, 2130968964, 2130968965, 2130968969};
    public static final int[] tabIds = {2130968692, 2130969361};
    public static final int[] tabItemIds = {2130969361};
    public static final int[] chipIds = {2130969200, 2130969203};
    public static final int[] pickerIds = {16844159, 2130969041};
    /**
     * dialogIds starts with the id shared with textIds[0] and dividerIds[0], and then holds the
     * two entries of pickerIds, in the same order.
     */
    public static final int[] dialogIds = {16842804, 16844159, 2130969041};
    public static final int[] badgeIds = {2130968659};
    public static final int[] sliderIds = {2130968787, 2130968788, 2130968789, 2130968790, 2130968791, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797};
    public static final int[] cardIds = {16843039, 2130968609, 2130968619, 2130968638, 2130968641, 2130968642, 2130968837, 2130969081};
    /**
     * menuIds has sixteen entries. The twelve smaller ids at positions 0 to 11 come before the
     * four larger ones at positions 12 to 15.
     */
    public static final int[] menuIds = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968888, 2130968896, 2130969286, 2130969313};
    /**
     * themeIds is the longest array, with sixty-two entries, so 61 is the largest valid theme
     * position. themeIndex61 reads 2130969253, the final entry.
     */
    public static final int[] themeIds = {16842766, 16842906, 16843088, 2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855, 2130968856, 2130968857, 2130968913, 2130968914, 2130968915, 2130968916, 2130968920, 2130968921, 2130968922, 2130968923, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969158, 2130969159, 2130969160, 2130969169, 2130969170, 2130969171, 2130969200, 2130969203, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969251, 2130969252, 2130969253};
    /**
     * dividerIds has three entries, reached by dividerIndex0 through dividerIndex2. Position 0
     * holds the same id as textIds[0] and dialogIds[0].
     */
    public static final int[] dividerIds = {16842804, 2130968847, 2130968848};
}
