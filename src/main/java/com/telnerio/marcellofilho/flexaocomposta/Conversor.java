/*
 * Converts force, length, moment and stress values into fixed base units (kN, cm, kN.m and
 * kN/cm²), using one multiplication chosen by the unit label; an unknown label returns the value
 * unchanged.
 */
package com.telnerio.marcellofilho.flexaocomposta;

public class Conversor {

    /**
     * For example 2 tf becomes 2 × 9.80665 = 19.6133 kN, and 500 N becomes 0.5 kN.
     */
    double conversorForca(double valor, String unidade) {

        switch (unidade){
            case "tf":
                valor *= 9.80665;
                break;

            case "kN":
                // unidade base (kN) - não faz nada
                break;

            case "kgf":
                valor *= 0.00980665;
                break;

            case "N":
                valor *= 0.001;
                break;

            default:

        }

        return valor;
    }

    /**
     * Base unit is centimetres: 3 m gives 300 cm, 12 mm gives 1.2 cm, and 1 pol. gives 2.54 cm.
     */
    double conversorDistancia(double valor, String unidade) {

        switch (unidade) {
            case "m":
                valor *= 100;
                break;

            case "cm":
                //caso - não faz  nada
                break;

            case "mm":
                valor *= 0.1;
                break;

            case "pol.":
                valor *= 2.54;
                break;

            default:

        }

        return valor;
    }

    /**
     * Only the force part is scaled and the length part stays in metres, so 1 tf.m becomes 9.80665
     * kN.m.
     */
    double conversorMomento(double valor, String unidade) {

        switch (unidade){
            case "tf.m":
                valor *= 9.80665;
                break;

            case "kN.m":
                // unidade base (kN.m) - não faz nada
                break;

            case "kgf.m":
                valor *= 0.00980665;
                break;

            case "N.m":
                valor *= 0.001;
                break;

            default:

        }

        return valor;
    }

    /**
     * Since 1 kN/cm² equals 10 MPa, 250 MPa gives 25 kN/cm² and 200 GPa gives 20000 kN/cm².
     */
    double conversorTensao(double valor, String unidade) {

        switch (unidade){
            case "Pa":
                valor *= 1e-7;
                break;

            case "kPa":
                valor *= 1e-4;
                break;

            case "MPa":
                valor *= 0.1;
                break;

            case "GPa":
                valor *= 100;
                break;

            case "kN/cm²":
                // unidade base (kN/cm²) - não faz nada
                break;

            default:

        }

        return valor;
    }
}
