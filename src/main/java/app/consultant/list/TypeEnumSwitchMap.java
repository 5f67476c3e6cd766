package app.consultant.list;

import com.evneDor.app.features.consultantProfile.ProductSkuType;

// Maps each TypeEnum ordinal to the case number used when switching over the enum
public final class TypeEnumSwitchMap {
    /**
     * Constants not assigned below stay 0, which matches no case; numbering starts at 1.
     */
    public static final int[] CASE_BY_ORDINAL = new int[ProductSkuType.values().length];

    static {
        CASE_BY_ORDINAL[ProductSkuType.InPerson.ordinal()] = 1;
        CASE_BY_ORDINAL[ProductSkuType.Phone.ordinal()] = 2;
    }
}
