/*
 * Maps each SidePattern constant, by its ordinal, to a fixed number from 1 to 13 so that switch
 * code can branch on those numbers whatever order the enum declares its constants in.
 */
package app.ui.sidemap;

import com.lzf.easyfloat.enums.SidePattern;

public final class SidePatternMap {
    /**
     * Sized to the enum's constant count; any constant not assigned in the static block keeps the
     * default 0, which matches none of the numbers 1 to 13.
     */
    public static final int[] $SwitchMap$com$lzf$easyfloat$enums$SidePattern = new int[SidePattern.values().length];

    static {
        $SwitchMap$com$lzf$easyfloat$enums$SidePattern[SidePattern.LEFT.ordinal()] = 1;
        $SwitchMap$com$lzf$easyfloat$enums$SidePattern[SidePattern.RESULT_LEFT.ordinal()] = 2;
        $SwitchMap$com$lzf$easyfloat$enums$SidePattern[SidePattern.RIGHT.ordinal()] = 3;
        $SwitchMap$com$lzf$easyfloat$enums$SidePattern[SidePattern.RESULT_RIGHT.ordinal()] = 4;
        $SwitchMap$com$lzf$easyfloat$enums$SidePattern[SidePattern.TOP.ordinal()] = 5;
        $SwitchMap$com$lzf$easyfloat$enums$SidePattern[SidePattern.RESULT_TOP.ordinal()] = 6;
        $SwitchMap$com$lzf$easyfloat$enums$SidePattern[SidePattern.BOTTOM.ordinal()] = 7;
        $SwitchMap$com$lzf$easyfloat$enums$SidePattern[SidePattern.RESULT_BOTTOM.ordinal()] = 8;
        $SwitchMap$com$lzf$easyfloat$enums$SidePattern[SidePattern.DEFAULT.ordinal()] = 9;
        $SwitchMap$com$lzf$easyfloat$enums$SidePattern[SidePattern.AUTO_HORIZONTAL.ordinal()] = 10;
        $SwitchMap$com$lzf$easyfloat$enums$SidePattern[SidePattern.RESULT_HORIZONTAL.ordinal()] = 11;
        $SwitchMap$com$lzf$easyfloat$enums$SidePattern[SidePattern.AUTO_VERTICAL.ordinal()] = 12;
        $SwitchMap$com$lzf$easyfloat$enums$SidePattern[SidePattern.RESULT_VERTICAL.ordinal()] = 13;
    }
}
