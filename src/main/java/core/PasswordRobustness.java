/*
 * Estimates a password's strength as its length times the size of the character pool it uses. Each
 * class found (upper case, lower case, digits, anything else) adds a fixed amount to the pool.
 * getScore() uses hasCharSet for the three letter and digit sets and hasOtherChars for the rest.
 * All of them read the public, mutable password field, so changing it changes later results.
 * toString shows the password only when kind is 2.
 */
package core;

import app.convert.CaratteriSet;
import app.billing2.StringUtils;
import kotlin.collections.ArraysKt;

import java.util.Arrays;

/**
 * Classe per il calcolo dell'entropia di una password.
 * Con il tipo 2 il testo viene mostrato racchiuso tra parentesi angolari.
 */
public final class PasswordRobustness {

    /**
     * Il tipo dell'oggetto
     */
    public final int kind;

    /**
     * La password
     */
    public String password;

    /**
     * Costruttore.
     *
     * @param password la password di partenza
     * @param kind     il tipo dell'oggetto
     */
    public PasswordRobustness(String password, int kind) {
        super();
        this.kind = kind;
        this.password = password;
    }

    /**
     * Valuta l'entropia della password secondo una formula stabilita per ciò.
     *
     * @return il valore dell'entropia della password secondo la formula scelta
     */
    public final int getScore() {
        // c is the pool size; e.g. "Ab1!" hits all four classes, so c = 26 + 26 + 10 + 45 = 107
        // and the result is 4 × 107 = 428.
        int c = 0;
        if(hasCharSet(CaratteriSet.MAIUSCOLI)) {
            c += 26;
        }
        if(hasCharSet(CaratteriSet.MINUSCOLI)) {
            c += 26;
        }
        if(hasCharSet(CaratteriSet.NUMERI)) {
            c += 10;
        }
        boolean isAltro = hasOtherChars();
        if(isAltro) {
            // 30 * 1.5 is 45.0, which the cast turns into 45.
            c += (int) (30 * 1.5);
        }
        // An empty password always gives 0; a null one has already thrown NullPointerException in
        // hasCharSet.
        return password.length() * c;
    }

    /**
     * Informa se la password contiene caratteri che non sono lettere o cifre.
     *
     * @return {@code true} se contiene altri caratteri oltre a lettere e cifre
     */
    public final boolean hasOtherChars() {
        // Builds a 62-character array: upper case at 0..25, lower case at 26..51, digits at
        // 52..61; a source shorter than 26 or 10 characters makes arraycopy throw.
        char[] list = Arrays.copyOf(CaratteriSet.MAIUSCOLI, 52);
        System.arraycopy(CaratteriSet.MINUSCOLI, 0, list, 26, 26);
        char[] result = Arrays.copyOf(list, list.length + 10);
        System.arraycopy(CaratteriSet.NUMERI, 0, result, list.length, 10);
        var stringa = password;

        // Strips every letter and digit from a copy of the password; anything left, e.g. " " from
        // "a b", counts as other characters.
        for (char c : result) {
            stringa = StringUtils.replace(stringa, String.valueOf(c), "", false);
        }
        return stringa.length() > 0;
    }

    /**
     * Informa se l'elenco dei caratteri è contenuno nella password.
     *
     * @param carat elenco di caratteri
     * @return {@code true} se ne contiene almeno uno
     */
    public final boolean hasCharSet(char[] carat) {
        boolean found = false;
        // Stops at the first password character found in carat; an empty password or empty carat
        // gives false.
        for (int i = 0, pLen = password.length(); i < pLen; i++) {
            char ch = password.charAt( i);
            if (ArraysKt.indexOf(carat, ch) >= 0) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Mostra il testo descrittivo relativo alla password.
     *
     * @return una stringa
     */
    @Override
    public final String toString() {
        // Any kind other than 2 falls back to Object.toString, which shows the class name and hash
        // code, not the password.
        switch (kind) {
            case 2:
                return '<' + password + '>';
            default:
                return super.toString();
        }
    }
}
