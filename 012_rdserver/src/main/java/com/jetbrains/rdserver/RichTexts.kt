package com.jetbrains.rdserver

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.rd.ide.model.RdRichText
import com.jetbrains.rd.ide.model.RdRichTextPart
import com.jetbrains.rd.ide.model.RdTextAttributes
import java.awt.Color

/** This text as one rich-text part with the given attributes. */
fun String.toRichText(attributes: SimpleTextAttributes = SimpleTextAttributes.REGULAR_ATTRIBUTES): RdRichText =
  RdRichText(listOf(RdRichTextPart(this, RdTextAttributes(attributes.fgColor?.rgb, attributes.bgColor?.rgb, attributes.style))))

/** This text in [foreground], or in the default colour when it is null. */
fun String.toRichText(foreground: Color?): RdRichText = toRichText(SimpleTextAttributes(SimpleTextAttributes.STYLE_PLAIN, foreground))

/** This text with the default attributes. */
fun String.toRichAttributedText(): RdRichText = toRichText()
