package com.evneDor.app.features.consultantsScreen

/** The product SKU of a consultant is the one of the profile. */
typealias ProductSkuDto = com.evneDor.app.features.consultantProfile.ProductSkuDto
