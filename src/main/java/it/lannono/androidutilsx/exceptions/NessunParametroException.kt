package it.lannono.androidutilsx.exceptions

/** A required parameter was left empty by the user. */
class NessunParametroException : Exception()
