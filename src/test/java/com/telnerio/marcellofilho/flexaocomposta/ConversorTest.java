/*
 * Checks that Conversor brings force to kN, distance to cm, moment to kN·m and stress to kN/cm²,
 * and that a unit string it does not recognize leaves the value unchanged.
 */
package com.telnerio.marcellofilho.flexaocomposta;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConversorTest {

    /**
     * JUnit creates a new test object for each method, so each test gets its own converter.
     */
    private final Conversor conversor = new Conversor();

    @Test
    public void forcaParaKN() {
        // The factor for tf is 9.80665 kN, and for kgf it is one thousandth of that.
        assertEquals(19.6133, conversor.conversorForca(2, "tf"), 1e-9);
        assertEquals(5, conversor.conversorForca(5, "kN"), 1e-9);
        assertEquals(9.80665, conversor.conversorForca(1000, "kgf"), 1e-9);
        assertEquals(1.5, conversor.conversorForca(1500, "N"), 1e-9);
    }

    @Test
    public void distanciaParaCm() {
        assertEquals(300, conversor.conversorDistancia(3, "m"), 1e-9);
        assertEquals(7, conversor.conversorDistancia(7, "cm"), 1e-9);
        assertEquals(25, conversor.conversorDistancia(250, "mm"), 1e-9);
        // pol. converts at 2.54 cm per unit; the unit is matched exactly, so pol without the dot
        // is not converted.
        assertEquals(25.4, conversor.conversorDistancia(10, "pol."), 1e-9);
    }

    @Test
    public void momentoParaKNm() {
        assertEquals(19.6133, conversor.conversorMomento(2, "tf.m"), 1e-9);
        assertEquals(5, conversor.conversorMomento(5, "kN.m"), 1e-9);
        assertEquals(9.80665, conversor.conversorMomento(1000, "kgf.m"), 1e-9);
        assertEquals(1.5, conversor.conversorMomento(1500, "N.m"), 1e-9);
    }

    @Test
    public void tensaoParaKNcm2() {
        // Pa is divided by 1e7, kPa by 1e4 and MPa by 10, while GPa is multiplied by 100.
        assertEquals(25, conversor.conversorTensao(250e6, "Pa"), 1e-9);
        assertEquals(25, conversor.conversorTensao(250e3, "kPa"), 1e-9);
        assertEquals(25, conversor.conversorTensao(250, "MPa"), 1e-9);
        assertEquals(20000, conversor.conversorTensao(200, "GPa"), 1e-9);
        assertEquals(25, conversor.conversorTensao(25, "kN/cm²"), 1e-9);
    }

    @Test
    public void unidadeDesconhecidaFicaComoEsta() {
        // A zero tolerance shows the input comes back exactly.
        assertEquals(3, conversor.conversorForca(3, "lbf"), 0);
        assertEquals(3, conversor.conversorDistancia(3, "pol"), 0);
        assertEquals(3, conversor.conversorMomento(3, "kN.cm"), 0);
        assertEquals(3, conversor.conversorTensao(3, "psi"), 0);
    }
}
