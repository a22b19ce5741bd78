/*
 * Drives the five-tab activity end to end under Robolectric: tests type into fields, pick spinner
 * items, tick switches and buttons, then check toasts, displayed texts, drawables and the rows
 * read back through DataBaseAccess. Every test starts from a new activity after the DataBaseAccess
 * singleton is cleared, and each interaction helper except digita drains the main looper so
 * listeners and posted work finish before an assertion. The gravaAba helpers save profile and
 * material, then buckling lengths, then loads, which data retrieval and calculation require.
 * Several tests check the warning shown for the first unsaved tab.
 */
package com.telnerio.marcellofilho.flexaocomposta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The Robolectric runner lets views, spinners, toasts, the main looper and drawables run on the
 * JVM without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class AbasTest {

    /**
     * Rebuilt before each test by abre; every helper looks up views through it, whichever tab they
     * belong to.
     */
    private MainActivity activity;

    /**
     * Clearing the singleton must come before the activity is built, so any getInstance call made
     * while the tabs are set up gets this test's context and not the previous test's.
     */
    @Before
    public void abre() throws Exception {
        // DataBaseAccess guarda o primeiro Context recebido; cada teste tem uma aplicação nova
        Field instancia = DataBaseAccess.class.getDeclaredField("instance");
        // setAccessible lets the reflective write go through whatever access modifier the field
        // has.
        instancia.setAccessible(true);
        // A null target is how a static field is written through reflection.
        instancia.set(null, null);
        // setup() takes the activity through create, start and resume, so the pager and its tabs
        // exist before any test runs.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work queued during setup, such as the first spinner selection callbacks, so the
        // defaults are shown before a test reads them.
        espera();
    }

    /**
     * With Robolectric's paused main looper, posted messages run only when the looper idles, so
     * each helper calls this after it acts.
     */
    private void espera() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The cast also covers buttons and edit fields, because both are TextView subclasses.
     */
    private String texto(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * No drain here: the typed text is only read when a save button is clicked, and clica drains
     * then.
     */
    private void digita(int id, String valor) {
        ((TextView) activity.findViewById(id)).setText(valor);
    }

    /**
     * performClick runs the listener at once; the drain then runs anything the listener posted.
     */
    private void clica(int id) {
        activity.findViewById(id).performClick();
        espera();
    }

    /**
     * A Spinner reports a selection through a posted message, so its listener runs only when the
     * looper is drained on the next line.
     */
    private void escolhe(int id, int posicao) {
        ((Spinner) activity.findViewById(id)).setSelection(posicao);
        espera();
    }

    /**
     * The check-change listener fires only if the state actually changes, so marking an already
     * checked button has no effect.
     */
    private void marca(int id) {
        ((CompoundButton) activity.findViewById(id)).setChecked(true);
        espera();
    }

    /**
     * Returns the resource id the shown drawable was built from, so it can be compared directly
     * with R.drawable constants.
     */
    private int imagem(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Opens the database again on each call before the test reads rows from it.
     */
    private DataBaseAccess banco() {
        DataBaseAccess banco = DataBaseAccess.getInstance(activity);
        banco.open();
        return banco;
    }

    /**
     * The table must be chosen before the profile, because changing the table reloads the profile
     * list and would drop an earlier choice. Both arguments are spinner positions.
     */
    private void gravaAba1(int tabela, int perfil, String fy) {
        escolhe(R.id.spinner_tabelas, tabela);
        escolhe(R.id.spinner, perfil);
        digita(R.id.E_material, "200000");
        digita(R.id.fy_material, fy);
        digita(R.id.G_material, "77000");
        digita(R.id.fu_material, "400");
        digita(R.id.an, "19.38");
        digita(R.id.ct, "1");
        clica(R.id.button2);
    }

    /**
     * The same K goes in all three directions; a switch that marks an axis braced is set
     * separately by the caller.
     */
    private void gravaAba2(String L, String K) {
        digita(R.id.comp_barra, L);
        digita(R.id.coef_flambx, K);
        digita(R.id.coef_flamby, K);
        digita(R.id.coef_flambz, K);
        clica(R.id.button3);
    }

    /**
     * An empty moment is allowed and is stored as 0, as aba3GravaCarregamentos checks.
     */
    private void gravaAba3(String N, String Mx, String My) {
        digita(R.id.Nsd, N);
        digita(R.id.Msdx, Mx);
        digita(R.id.Msdy, My);
        clica(R.id.gravar3);
    }

    /** W 200 x 15,0, aço com fy = 250 MPa, barra de 3 m com K = 1. */
    private void gravaW200(String N, String Mx, String My) {
        // Table 0, position 2 is the W 200 x 15,0 profile checked in aba1GravaPerfilEMaterial.
        gravaAba1(0, 2, "250");
        gravaAba2("3", "1");
        gravaAba3(N, Mx, My);
    }

    @Test
    public void iniciaComAsCincoAbasEOsPerfisW() {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("Resultados", pager.getAdapter().getPageTitle(4));
        Spinner perfis = (Spinner) activity.findViewById(R.id.spinner);
        assertEquals(5, perfis.getCount());
        assertEquals("W 150 x 13,0", perfis.getItemAtPosition(0));
        assertTrue(texto(R.id.nome_perfil).contains("GERDAU"));
        assertEquals(R.drawable.perfilw, imagem(R.id.imageView2));
    }

    @Test
    public void trocarTabelaRecarregaPerfis() {
        escolhe(R.id.spinner_tabelas, 3);
        Spinner perfis = (Spinner) activity.findViewById(R.id.spinner);
        assertEquals(3, perfis.getCount());
        assertEquals("CVS 300 x 47", perfis.getItemAtPosition(0));
        assertEquals("Área: 60.48 cm\u00B2", texto(R.id.area_perfil));
        assertTrue(texto(R.id.nome_perfil).contains("Soldados"));
        assertEquals(R.drawable.soldado, imagem(R.id.imageView2));
    }

    @Test
    public void escolherPerfilMostraSuasDimensoes() {
        escolhe(R.id.spinner, 2);
        assertEquals("Área: 19.38 cm\u00B2", texto(R.id.area_perfil));
        assertEquals("d: 200 mm", texto(R.id.d_perfil));
        assertEquals("bf: 100 mm", texto(R.id.bf_perfil));
        assertEquals("tw: 4.3 mm", texto(R.id.tw_perfil));
        assertEquals("tf: 5.2 mm", texto(R.id.tf_perfil));
        assertEquals("h: 189.6 mm", texto(R.id.h_perfil));
    }

    @Test
    public void aba1GravaPerfilEMaterial() {
        gravaAba1(0, 2, "250");
        // Row layout: index 0 is the profile name, 2 is fy, 5 its unit, 7 the drawable name and 8
        // the saved flag.
        assertEquals("Dados de perfil e material gravados com sucesso!", ShadowToast.getTextOfLatestToast());
        String[] aba1 = banco().getAba1();
        assertEquals("W 200 x 15,0", aba1[0]);
        assertEquals("250", aba1[2]);
        assertEquals("MPa", aba1[5]);
        assertEquals("perfilW", aba1[7]);
        assertEquals("T", aba1[8]);

        // A failed save still writes the row, setting the saved flag to F, so the next tabs treat
        // profile and material as unsaved.
        digita(R.id.fu_material, "");
        clica(R.id.button2);
        assertEquals("Favor verificar dados preenchidos nesta aba", ShadowToast.getTextOfLatestToast());
        assertEquals("F", banco().getAba1()[8]);
    }

    @Test
    public void aba2GravaComprimentosETravamentos() {
        // With switchy on and Ky left empty, index 2 is stored as 0; index 8 is the saved flag
        // that the failed save below sets to F.
        marca(R.id.switchy);
        digita(R.id.comp_barra, "3");
        digita(R.id.coef_flambx, "1");
        digita(R.id.coef_flambz, "0.7");
        clica(R.id.button3);
        assertEquals("Dados de comprimento de flambagem gravados com sucesso!", ShadowToast.getTextOfLatestToast());
        String[] aba2 = banco().getAba2();
        assertEquals("3", aba2[0]);
        assertEquals("0", aba2[2]);
        assertEquals("F", aba2[5]);
        assertEquals("T", aba2[6]);
        assertEquals("T", aba2[8]);
        assertEquals("F", aba2[9]);

        digita(R.id.comp_barra, "");
        clica(R.id.button3);
        assertEquals("Favor verificar dados preenchidos nesta aba", ShadowToast.getTextOfLatestToast());
        assertEquals("F", banco().getAba2()[8]);
    }

    @Test
    public void aba3GravaCarregamentos() {
        // Choosing tension changes the load picture right away, before anything is saved.
        marca(R.id.tracao);
        assertEquals(R.drawable.trac, imagem(R.id.imageView5));
        gravaAba3("50", "", "");
        assertEquals("Dados de carregamento gravados com sucesso!", ShadowToast.getTextOfLatestToast());
        String[] aba3 = banco().getAba3();
        assertEquals("50", aba3[0]);
        assertEquals("0", aba3[1]);
        assertEquals("0", aba3[2]);
        assertEquals("Tração", aba3[6]);
        // checagem()[2] is the loads tab's saved flag.
        assertEquals("T", banco().checagem()[2]);

        // Changing the option and saving again overwrites index 6.
        marca(R.id.compressao);
        clica(R.id.gravar3);
        assertEquals("Compressão", banco().getAba3()[6]);
    }

    @Test
    public void aba4MostraOsDadosGravados() {
        // Tabs are checked in order, and only the first unsaved one is named in the toast.
        clica(R.id.obter_dados);
        assertEquals("Favor verificar dados preenchidos na Aba de Perfil e Material", ShadowToast.getTextOfLatestToast());
        gravaAba1(0, 2, "250");
        clica(R.id.obter_dados);
        assertEquals("Favor verificar dados preenchidos na Aba de Comprimento de Flambagem", ShadowToast.getTextOfLatestToast());

        // switchx makes Kx show Travado! and switchflexao makes contflex show Sim; with no load
        // option chosen, the loads tab saves Compressão.
        marca(R.id.switchx);
        marca(R.id.switchflexao);
        gravaAba2("3", "1");
        gravaAba3("50", "5", "");
        clica(R.id.obter_dados);
        assertEquals("W 200 x 15,0", texto(R.id.perfilnome));
        assertEquals("200000", texto(R.id.E));
        assertEquals("Travado!", texto(R.id.Kx));
        assertEquals("1", texto(R.id.Ky));
        assertEquals("m", texto(R.id.unit_L));
        assertEquals("Sim", texto(R.id.contflex));
        assertEquals("5", texto(R.id.Mxd));
        assertEquals("Compressão", texto(R.id.esforco_normal));
    }

    @Test
    public void aba5CalculaResistenciasEInteracao() {
        gravaW200("50", "5", "0.5");
        clica(R.id.calcular_resultados);
        // Ag·fy/1,1 = 19,38·25/1,1; An·Ct·fu/1,35 = 19,38·40/1,35
        assertEquals("440.5", texto(R.id.Nrd_escoamento));
        assertEquals("574.2", texto(R.id.Nrd_ruptura));
        // Ney = π²·20000·86,9/300² governa; λ0 = √(19,38·25/190,6) = 1,594; χ = 0,877/λ0²
        assertEquals("190.6", texto(R.id.Ne));
        assertEquals("0.345", texto(R.id.x));
        // 152.0 is χ times the yield value: 0.345·440.45 ≈ 151.96.
        assertEquals("152.0", texto(R.id.Nrd));
        // FLT entre λp = 49,78 e λr = 144,65 com λ = 300/2,12; eixo y limitado a 1,5·fy·Wy/1,1
        assertEquals("21.1", texto(R.id.Mrdx));
        assertEquals("5.9", texto(R.id.Mrdy));
        // 50/152,0 ≥ 0,2: 0,3290 + 8/9·(5/21,14 + 0,5/5,93)
        assertEquals("0.3290", texto(R.id.Nsd_Nrd_final));
        assertEquals("0.6142 ≤ 1,0", texto(R.id.eq1_resultado));
        assertEquals("Ok", texto(R.id.eq1_conclusao));
        assertEquals("Não se aplica", texto(R.id.eq2_resultado));
    }

    @Test
    public void aba5AvisaAbaNaoGravadaEEsbeltezAlem() {
        // Nothing saved yet, so the first tab is reported.
        clica(R.id.calcular_resultados);
        assertEquals("Favor verificar dados preenchidos na Aba de Perfil e Material", ShadowToast.getTextOfLatestToast());
        gravaAba1(0, 2, "250");
        gravaAba2("3", "1");
        // A different message names the loads tab and asks for the compression or tension option.
        clica(R.id.calcular_resultados);
        assertEquals("Favor selecionar e gravar compressão ou tração na aba de Carregamentos", ShadowToast.getTextOfLatestToast());

        // 500/2,12 = 236 > 200 em compressão
        gravaAba3("50", "5", "0.5");
        // Tab 2 is saved again after tab 3; the calculation reads each tab's latest saved row, so
        // the order between them does not matter.
        gravaAba2("5", "1");
        clica(R.id.calcular_resultados);
        assertEquals("Esbeltez maior que o limite", ShadowToast.getTextOfLatestToast());
        // When the slenderness limit is exceeded, the compression result is left empty.
        assertEquals("", texto(R.id.Nrd));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void relatorioGravaPdfEAbreVisualizador() throws Exception {
        // Grants storage permission so the report file can be written; native graphics mode lets
        // the views actually render into the PDF.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        gravaW200("50", "5", "0.5");
        // Data are retrieved and results calculated before the report, so its views hold values
        // when it is drawn.
        clica(R.id.obter_dados);
        clica(R.id.calcular_resultados);
        clica(R.id.btn_relatorio);

        File pdf = new File(Environment.getExternalStorageDirectory(), "relatorio.pdf");
        // ISO-8859-1 maps each byte to one character, so binary PDF content survives and text
        // markers can be searched.
        String conteudo = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(conteudo.startsWith("%PDF"));
        // The content holds at least one image object.
        assertTrue(conteudo.contains("/Subtype/Image"));
        // The report starts a viewer for the file it just wrote, given as a file path with the PDF
        // MIME type.
        Intent visualizador = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, visualizador.getAction());
        assertEquals("application/pdf", visualizador.getType());
        assertEquals(pdf.getAbsolutePath(), visualizador.getData().getPath());
        // Both buttons are visible again once the report is done.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_relatorio).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.obter_dados).getVisibility());
    }

    @Test
    public void tracaoUsaEquacaoDeNormalPequena() {
        marca(R.id.tracao);
        gravaW200("50", "", "");
        clica(R.id.calcular_resultados);
        // Na tração a razão usa a menor resistência, aqui Ag·fy/1,1: 50/440,45 < 0,2
        assertEquals("11.35", texto(R.id.Nsd_Nrd_tracao));
        assertEquals("0.00", texto(R.id.Nsd_Nrd));
        assertEquals("0.1135", texto(R.id.Nsd_Nrd_final));
        assertEquals("Não se aplica", texto(R.id.eq1_resultado));
        // Below 0.2 the second equation applies: 0.1135/2 = 0.0568 with no moments.
        assertEquals("0.0568 ≤ 1,0", texto(R.id.eq2_resultado));

        // com Ct = 0,4 a ruptura governa: 50/(19,38·0,4·40/1,35) ≥ 0,2
        digita(R.id.ct, "0.4");
        // Tab 1 is saved again so the calculation sees the new Ct.
        clica(R.id.button2);
        clica(R.id.calcular_resultados);
        // 19.38·0.4·40/1.35 = 229.7, and 50/229.7 = 0.2177 ≥ 0.2, so the first equation applies.
        assertEquals("229.7", texto(R.id.Nrd_tracao));
        assertEquals("0.2177", texto(R.id.Nsd_Nrd_final));
        assertEquals("0.2177 ≤ 1,0", texto(R.id.eq1_resultado));
    }

    @Test
    public void eixoTravadoFicaForaDoNe() {
        // With the y axis braced, Ney is replaced by a message and no longer counts toward Ne.
        marca(R.id.switchy);
        gravaW200("50", "", "");
        clica(R.id.calcular_resultados);
        assertEquals("Travado eixo y!", texto(R.id.Ney));
        // sem o eixo y, governa Nez = (π²·20000·8222/300² + 7700·1,44)/(8,2² + 2,12²)
        assertEquals("406.0", texto(R.id.Nez));
        assertEquals("406.0", texto(R.id.Ne));
    }

    @Test
    public void contidoLateralmenteUsaMomentoPlastico() {
        marca(R.id.switchflexao);
        gravaW200("50", "", "");
        clica(R.id.calcular_resultados);
        // fy·Zx/100/1,1 = 25·147,6/110 e fy·Zy/100/1,1 = 25·27,2/110
        assertEquals("33.5", texto(R.id.Mrdx));
        assertEquals("6.2", texto(R.id.Mrdy));
        assertEquals("Contido lateralmente", texto(R.id.Mrd_FLT_x));
    }

    @Test
    public void almaAlemDeLambdaRAnulaMrdx() {
        // VS 500 x 61 com fy = 1200 MPa: d'/tw = 76,35 > 5,70·√(20000/120) = 73,6
        gravaAba1(2, 2, "1200");
        gravaAba2("3", "1");
        gravaAba3("50", "", "");
        clica(R.id.calcular_resultados);
        assertEquals("λ>λr não permitido para FLA", texto(R.id.mrd_FLA_x));
        // Mrdx is shown as zero when the web is beyond λr.
        assertEquals("0.0", texto(R.id.Mrdx));
        // alma esbelta: Qa = (77,8 − (481 − 147,2)·6,3/100)/77,8, com a altura h da alma
        assertEquals("0.73", texto(R.id.Qa));
    }

    @Test
    public void almaCompactaLimitaKEm076() {
        // CS 250 x 76: h/tw = 27,25 daria k = 4/√27,25 = 0,766; λr = 0,95·√(20000·0,76/(0,7·25))
        gravaAba1(1, 1, "250");
        gravaAba2("3", "1");
        gravaAba3("50", "", "");
        clica(R.id.calcular_resultados);
        // With k = 0.76: 20000·0.76/17.5 = 868.57, √ = 29.47, and 0.95·29.47 = 28.00.
        assertEquals("28.00", texto(R.id.lambdar_FLM_x));
    }
}
