/*
 * Language codes held as two-letter lowercase string constants.
 */
package com.lanlezo.indoormapsdk.data.appenum

class SPWLanguage {

    companion object {
        // English
        const val EN = "en"
        // Thai
        const val TH = "th"
        // Chinese
        const val CN = "cn"
    }

    /**
     * Exists only in source, never in compiled classes.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Code
}
