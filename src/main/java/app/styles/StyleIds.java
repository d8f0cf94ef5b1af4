package app.styles;

// Styleable attribute id arrays.
public abstract class StyleIds{
    /**
     * Entries are kept in ascending order; anything indexing these arrays by position shifts if
     * entries are inserted or reordered.
     */
    public static final int[] firstIds=new int[]{
    16843173,
    16843551,
    16844359,
    2130771969,
    2130771988};
    public static final int[] secondIds=new int[]{
    2130771977,
    2130771978,
    2130771979,
    2130771980,
    2130771981,
    2130771982,
    2130771983};
    public static final int[] thirdIds=new int[]{
    16844082,
    16844083,
    16844095,
    16844143,
    16844144,
    2130771976,
    2130771984,
    2130771985,
    2130771986,
    2130772005};
    public static final int[] fourthIds=new int[]{
    16843165,
    16843166,
    16843169,
    16843170,
    16843171,
    16843172,
    16843265,
    16843275,
    16844048,
    16844049,
    16844050,
    16844051};
    public static final int[] fifthIds=new int[]{
    16843173,
    16844052};
}
