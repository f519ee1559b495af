/*
 * Supplies a titled block of text: getTitle names it and buildText produces its body.
 */
package app.info

interface InfoSource {

    fun getTitle(): String
    fun buildText(): String
}
