/*
 * Pairs each custom view's attribute id array with constants that give each attribute's position
 * in that array. Code that reads styled attributes indexes the obtained values by these positions,
 * so each constant must equal the index of its id in the matching array. The ids rise by one from
 * entry to entry and continue from the previous array.
 */
package com.meizu.lifekit;

/**
 * Styleable属性定义
 */
public final class Styleables {
    /**
     * AppTheme holds a single id, so its only index is 0.
     */
    public static final int[] AppTheme = {0x7f010000};
    public static final int AppTheme_MeizuCommon_SwitchStyle = 0;
    /**
     * CircleBar lists ten ids, and its constants run from 0 to 9 in declaration order. For
     * example, CircleBar_upDownWordDistance = 9 selects the last id, 0x7f01000a.
     */
    public static final int[] CircleBar = {0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a};
    public static final int CircleBar_middleTextSize = 0;
    public static final int CircleBar_middleTextColor = 1;
    public static final int CircleBar_bottomTextSize = 2;
    public static final int CircleBar_bottomTextColor = 3;
    public static final int CircleBar_borderOutsideWidth = 4;
    public static final int CircleBar_borderInsideWidth = 5;
    public static final int CircleBar_borderOutsideColor = 6;
    public static final int CircleBar_borderInsideColor = 7;
    public static final int CircleBar_borderOutsideBgColor = 8;
    public static final int CircleBar_upDownWordDistance = 9;
    /**
     * CircleImageView has two ids: border_width at index 0 and border_color at index 1.
     */
    public static final int[] CircleImageView = {0x7f01000b, 0x7f01000c};
    public static final int CircleImageView_border_width = 0;
    public static final int CircleImageView_border_color = 1;
    /**
     * CircleProgressView has seventeen ids, indexed 0 to 16. For example,
     * CircleProgressView_startProgress = 10 selects 0x7f010017, the eleventh entry.
     */
    public static final int[] CircleProgressView = {0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d};
    public static final int CircleProgressView_finishColor = 0;
    public static final int CircleProgressView_unfinishColor = 1;
    public static final int CircleProgressView_cpvLineWidth = 2;
    public static final int CircleProgressView_lineLength = 3;
    public static final int CircleProgressView_centerTextSize = 4;
    public static final int CircleProgressView_smallTextSize = 5;
    public static final int CircleProgressView_centerText = 6;
    public static final int CircleProgressView_bottomText = 7;
    public static final int CircleProgressView_centerTextColor = 8;
    public static final int CircleProgressView_smallTextColor = 9;
    public static final int CircleProgressView_startProgress = 10;
    public static final int CircleProgressView_centerTextMarginEdge = 11;
    public static final int CircleProgressView_smallTextMarginCenterText = 12;
    public static final int CircleProgressView_centerDrawable = 13;
    public static final int CircleProgressView_drawCenterCircle = 14;
    public static final int CircleProgressView_sweepStartColor = 15;
    public static final int CircleProgressView_sweepCenterColor = 16;
    /**
     * CircularButton, ConnectFailureView and CustomTheme each hold one or two ids, indexed from 0.
     */
    public static final int[] CircularButton = {0x7f01001e, 0x7f01001f};
    public static final int CircularButton_buttonColor = 0;
    public static final int CircularButton_buttonType = 1;
    public static final int[] ConnectFailureView = {0x7f010020};
    public static final int ConnectFailureView_failureText = 0;
    public static final int[] CustomTheme = {0x7f010021};
    public static final int CustomTheme_gifMoviewViewStyle = 0;
    /**
     * FanButton's four ids map, in order, to FanButton_FanButtonColor through FanButton_pressable
     * at indexes 0 to 3.
     */
    public static final int[] FanButton = {0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025};
    public static final int FanButton_FanButtonColor = 0;
    public static final int FanButton_startAngle = 1;
    public static final int FanButton_sweepAngle = 2;
    public static final int FanButton_pressable = 3;
    /**
     * GifMoviewView keeps gif at index 0 and paused at index 1.
     */
    public static final int[] GifMoviewView = {0x7f010026, 0x7f010027};
    public static final int GifMoviewView_gif = 0;
    public static final int GifMoviewView_paused = 1;
    public static final int[] HeartRateGraphView = {0x7f010028};
    public static final int HeartRateGraphView_dividerLineColor = 0;
    /**
     * PickerView's three ids are indexed 0 to 2: textColor, textMaxSize, textMinSize.
     */
    public static final int[] PickerView = {0x7f010029, 0x7f01002a, 0x7f01002b};
    public static final int PickerView_textColor = 0;
    public static final int PickerView_textMaxSize = 1;
    public static final int PickerView_textMinSize = 2;
    /**
     * SeekCircle keeps max at index 0 and progress at index 1.
     */
    public static final int[] SeekCircle = {0x7f01002c, 0x7f01002d};
    public static final int SeekCircle_max = 0;
    public static final int SeekCircle_progress = 1;
    /**
     * Switch has six ids at indexes 0 to 5. A new attribute needs both an id appended here and a
     * constant equal to its position.
     */
    public static final int[] Switch = {0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033};
    public static final int Switch_mcThumb = 0;
    public static final int Switch_mcTrack = 1;
    public static final int Switch_mcThumbOn = 2;
    public static final int Switch_mcThumbOff = 3;
    public static final int Switch_mcSwitchMinWidth = 4;
    public static final int Switch_mcSwitchPadding = 5;
}
