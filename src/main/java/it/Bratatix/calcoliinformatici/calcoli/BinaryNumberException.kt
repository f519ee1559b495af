/*
 * Exception that carries the parameter which could not be represented.
 */
package it.Bratatix.calcoliinformatici.calcoli

class BinaryNumberException(
    val invalidParameter : Any
) : Exception()
