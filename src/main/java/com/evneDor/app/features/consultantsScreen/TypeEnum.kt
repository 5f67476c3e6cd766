package com.evneDor.app.features.consultantsScreen

/** The consultation type of the filter is the product SKU type (InPerson / Phone). */
typealias TypeEnum = com.evneDor.app.features.consultantProfile.ProductSkuType
