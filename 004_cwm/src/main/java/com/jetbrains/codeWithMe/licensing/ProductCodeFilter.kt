package com.jetbrains.codeWithMe.licensing

/** A product-code restriction read from a licence stamp. */
class ProductCodeFilter(val restriction: String)
