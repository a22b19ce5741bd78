/*
 * Checks a steel member under combined axial force and bending about two axes, then exports the
 * results screen as a one-page PDF. The calculate button first confirms through the checagem flags
 * of DataBaseAccess that each input tab was saved. It then reads the profile/material,
 * buckling-length and load rows, converts their units through Conversor, and fills the result
 * TextViews in a fixed order: tension, compression, the three bending limit states about x, flange
 * buckling about y, and the final interaction check. Later blocks reuse values from earlier ones,
 * such as Nrd, Mpl_FLT_x_1, Mr_FLT_x and k, so the order of the blocks matters. The report button
 * draws the contents of two scroll views into one bitmap, wraps it in an iText page sized to that
 * image, saves it to external storage and opens it in a PDF viewer.
 */
package com.telnerio.marcellofilho.flexaocomposta;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Views are looked up on the host activity with getActivity().findViewById, not on the inflated
 * view, so every lookup happens from onActivityCreated on, once the layout is attached. No results
 * are kept between clicks: each press of the calculate button reads the database again and
 * rewrites every result TextView.
 */
public class Aba5 extends Fragment {

    /**
     * The report handler hides all three buttons while drawing the screen capture.
     */
    Button calcular_resultados, gerar_relatorio, obter_dados;
    /**
     * Result views are reassigned by findViewById on every calculation. Several share a name with
     * a local double in the click handler (Qa, Qs, Nrd, Mr_FLT_x, Mr_FLA_x, Mrdx, Mrdy), so there
     * those fields are reached as Aba5.this.name.
     */
    TextView Ne, Q, Qa, Qs, Nrd, Nrd_escoamento, Nrd_ruptura, Nrd_tracao;
    TextView Nsd_Nrd_tracao, Conclusao_tracao, Nex, Ney, Nez, lambda0, x;
    TextView lambda_FLT_x, lambdap_FLT_x, lambdar_FLT_x, Mpl_FLT_x;
    TextView Mcrit_FLT_x, Mr_FLT_x, Mrd_FLT_x, lambda_FLA_x;
    TextView lambdap_FLA_x, lambdar_FLA_x, Mpl_FLA_x, Mcrit_FLA_x;
    TextView Mr_FLA_x, Mrd_FLA_x, lambda_FLM_x, lambdap_FLM_x, lambdar_FLM_x;
    TextView Mpl_FLM_x, Mcrit_FLM_x, Mr_FLM_x, Mrd_FLM_x, Msdx_Mrdx;
    TextView Mrdx, Mrdx_lim, conclusao_Mrdx, lambda_FLM_y, lambdap_FLM_y, lambdar_FLM_y;
    TextView Mpl_FLM_y, Mcrit_FLM_y, Mr_FLM_y, Mrd_FLM_y;
    TextView Mrdy, Mrdy_lim, Msdy_Mrdy, conclusao_Mrdy, Nsd_Nrd, conclusao_Nrd;
    TextView tipo_esforco_final, Nsd_Nrd_final, eq1_resultado, eq2_resultado;
    TextView eq1_conclusao, eq2_conclusao;
    /**
     * Raw string rows from getAba1, getAba2 and getAba3; the handler reads them by fixed index, so
     * the column order those methods return is part of the contract.
     */
    String[] Dados1, Dados2, Dados3;
    String nomePerfil5;
    /**
     * Request code passed with the storage permission request.
     */
    private int st_perm_code = 1;


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the container attaches the returned view itself.
        View view = inflater.inflate(R.layout.aba5, container, false);
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        return view;
    }

    /**
     * Rounds the decimal text of the double rather than its binary value: round(2.675, 2) builds
     * BigDecimal "2.675", and HALF_UP gives 2.68, while the binary value of 2.675 lies just below
     * the half. A negative place count throws IllegalArgumentException.
     */
    private static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        BigDecimal bd = new BigDecimal(Double.toString(value));
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Wires both buttons. This runs after the activity's layout is in place, which the
        // activity-level findViewById calls depend on.
        super.onActivityCreated(savedInstanceState);
        calcular_resultados = getActivity().findViewById(R.id.calcular_resultados);
        calcular_resultados.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Opens the shared DataBaseAccess instance for this click. On the calculation path it
            // is closed once every row has been read, or earlier when the slenderness check stops
            // the run.
            DataBaseAccess mDatabase = DataBaseAccess.getInstance(getActivity());
            mDatabase.open();
            // checagem returns one flag per input tab. A null or "F" entry stops the run with a
            // message naming that tab; the tabs are checked in order, so only the first missing
            // one is reported. matches("F") needs the whole string to equal F.
            String[] check = mDatabase.checagem();

            if (check[0] == null || check[0].matches("F"))
                {
                    Toast.makeText(getActivity(), "Favor verificar dados preenchidos na Aba de " +
                            "Perfil e Material", Toast.LENGTH_SHORT).show();
                } else if (check [1] == null || check[1].matches("F"))
                {
                    Toast.makeText(getActivity(), "Favor verificar dados preenchidos na " +
                            "Aba de Comprimento de Flambagem", Toast.LENGTH_SHORT).show();
                } else if (check [2] == null || check[2].matches("F"))
                {
                    Toast.makeText(getActivity(), "Favor selecionar e gravar compressão ou tração" +
                            " na aba de Carregamentos", Toast.LENGTH_SHORT).show();
                } else {
                    // Profile/material row: index 0 is the profile name, and each stress value
                    // sits beside its unit string (values at 1, 2, 3, 9; units at 4, 5, 6, 10),
                    // both handed to Conversor. An and Ct are used as stored, with no unit
                    // conversion.
                    Dados1 = mDatabase.getAba1();
                    nomePerfil5 = Dados1[0];
                    Conversor conversor = new Conversor();
                    double E, fy, fu, g, d1tw, bf2tf, Ag, An, Ct;
                    E = conversor.conversorTensao(Double.valueOf(Dados1[1]), Dados1[4]);
                    fy = conversor.conversorTensao(Double.valueOf(Dados1[2]), Dados1[5]);
                    g = conversor.conversorTensao(Double.valueOf(Dados1[3]), Dados1[6]);
                    fu = conversor.conversorTensao(Double.valueOf(Dados1[9]), Dados1[10]);
                    An = Double.valueOf(Dados1[11]);
                    Ct = Double.valueOf(Dados1[12]);

                    // The profile type picks the table for the lookup below and every "perfilW"
                    // branch in the limit-state formulas; any other value takes the non-W branches
                    // that use k.
                    String tipoPerfil5 = Dados1[7];

                    Double ix, iy, it, cw, rx, ry, tw, h, bf, d1, Wx, Wy, Zx, Zy;
                    // Column keys for the profile table. consulta returns values in this order, so
                    // index i holds siglas[i], and index 9 ("a") becomes Ag. The count 17 equals
                    // the array length, so adding a key means changing the count and every later
                    // index.
                    String[] siglas = new String[] {"ix", "iy", "it", "cw", "rx", "ry", "bf2tf", "d1tw",
                            "tw", "a", "d1", "wx", "wy", "zx", "zy", "h", "bf"};
                    String[] dadosEescolha = mDatabase.consulta(nomePerfil5, tipoPerfil5, siglas, 17);
                    ix = Double.valueOf(dadosEescolha[0]);
                    iy = Double.valueOf(dadosEescolha[1]);
                    it = Double.valueOf(dadosEescolha[2]);
                    cw = Double.valueOf(dadosEescolha[3]);
                    rx = Double.valueOf(dadosEescolha[4]);
                    ry = Double.valueOf(dadosEescolha[5]);
                    bf2tf = Double.valueOf(dadosEescolha[6]);
                    d1tw = Double.valueOf(dadosEescolha[7]);
                    tw = Double.valueOf(dadosEescolha[8]);
                    Ag = Double.valueOf(dadosEescolha[9]);
                    d1 = Double.valueOf(dadosEescolha[10]);
                    Wx = Double.valueOf(dadosEescolha[11]);
                    Wy = Double.valueOf(dadosEescolha[12]);
                    Zx = Double.valueOf(dadosEescolha[13]);
                    Zy = Double.valueOf(dadosEescolha[14]);
                    h = Double.valueOf(dadosEescolha[15]);
                    bf = Double.valueOf(dadosEescolha[16]);

                    // Buckling-length row: Lx and its unit at 0 and 4, the factors kx, ky, kt at 1
                    // to 3, the bracing flags for x, y and torsion at 5 to 7, and the
                    // lateral-restraint flag at 9. The single length Lx serves all three buckling
                    // modes and the lateral-torsional checks.
                    Dados2 = mDatabase.getAba2();
                    double Lx;
                    double kx, ky, kt;
                    kx = Double.valueOf(Dados2[1]);
                    ky = Double.valueOf(Dados2[2]);
                    kt = Double.valueOf(Dados2[3]);
                    String travamentoX, travamentoY, travamentoT;
                    String contidoLateral;
                    Lx = conversor.conversorDistancia(Double.valueOf(Dados2[0]), Dados2[4]);
                    travamentoX = Dados2[5];
                    travamentoY = Dados2[6];
                    travamentoT = Dados2[7];
                    contidoLateral = Dados2[9];

                    // Load row: axial force and two moments with their units at 3, 4 and 5. Index
                    // 6 holds the load type text, which is matched against "Tração" and
                    // "Compressão".
                    Dados3 = mDatabase.getAba3();
                    double Ned, Mdx, Mdy;
                    String tipo_esforco;
                    Ned = conversor.conversorForca(Double.valueOf(Dados3[0]), Dados3[3]);
                    Mdx = conversor.conversorMomento(Double.valueOf(Dados3[1]), Dados3[4]);
                    Mdy = conversor.conversorMomento(Double.valueOf(Dados3[2]), Dados3[5]);
                    tipo_esforco = Dados3[6];


// Tração
                    double razaoL_r = Lx/ry;
                    // The limit is 300 for tension and 200 for compression, both on Lx/ry. The
                    // same ratio is later shown as the FLT slenderness.
                    if (tipo_esforco.matches("Tração") && razaoL_r > 300 || tipo_esforco.matches("Compressão") && razaoL_r > 200)
                    {
                        // This path returns before the normal close below, so the database is
                        // closed here as well.
                        Toast.makeText(getActivity(), "Esbeltez maior que o limite", Toast.LENGTH_SHORT).show();
                        mDatabase.close();
                        return;
                    }
                    // Nothing after this point reads the database.
                    mDatabase.close();
                    Nrd_escoamento = getActivity().findViewById(R.id.Nrd_escoamento);
                    // The yield and rupture resistances are always computed, even under
                    // compression, because the final check for a non-compression load divides by
                    // the smaller of the two.
                    double Nrd_tracao_escoamento = Ag*fy/1.1;
                    Nrd_escoamento.setText(String.format("%.1f",Nrd_tracao_escoamento));

                    Nrd_ruptura = getActivity().findViewById(R.id.Nrd_ruptura);
                    // Net-section rupture resistance. Example: Ag = 50 and fy = 25 give 1136.4 for
                    // yield; An = 45, Ct = 0.9 and fu = 40 give 1200 here, so Nrd below is 1136.4
                    // and yield governs.
                    double Nrd_tracao_ruptura = An*Ct*fu/1.35;
                    Nrd_ruptura.setText(String.format("%.1f",Nrd_tracao_ruptura));

                    Nrd_tracao = getActivity().findViewById(R.id.Nrd_tracao);
                    // Nrd starts as the tension resistance. The compression block overwrites it
                    // when at least one buckling load exists.
                    double Nrd = Math.min(Nrd_tracao_escoamento, Nrd_tracao_ruptura);
                    Nrd_tracao.setText(String.format("%.1f",Nrd));

                    Nsd_Nrd_tracao = getActivity().findViewById(R.id.Nsd_Nrd_tracao);
                    // Only a tension load is checked here. For compression NsdTracao stays 0, so
                    // the ratio is 0 and the conclusion shows Ok.
                    double NsdTracao = 0;
                    if (tipo_esforco.matches("Tração"))
                    {
                        NsdTracao = Ned;
                    }

                    // Multiplied by 100 to show a percentage of capacity.
                    double NsdNrdTracao = NsdTracao*100/Nrd;
                    Nsd_Nrd_tracao.setText(String.format("%.2f",NsdNrdTracao));

                    Conclusao_tracao = getActivity().findViewById(R.id.Conclusao_tracao);
                    if (NsdTracao <= Nrd)
                    {
                        Conclusao_tracao.setText("Ok");
                        Conclusao_tracao.setTextColor(Color.GREEN);
                    } else {
                        Conclusao_tracao.setText("Não OK");
                        Conclusao_tracao.setTextColor(Color.RED);
                    }
// Compressão
                    Nex = getActivity().findViewById(R.id.Nex);
                    // π², shared by the three elastic buckling loads and the FLT critical moment.
                    double e_pi = Math.PI*Math.PI;
                    double Ne1, Ne2, Ne3, rom2;
                    // A braced axis ("T") gets Ne = 0 as a marker, which keeps it out of the
                    // minimum taken below.
                    if (travamentoX.matches("T"))
                    {
                        Nex.setText("Travado eixo x!");
                        Ne1 = 0;
                    } else
                    {
                        // Euler load π²·E·ix/(kx·Lx)² about x. The y load below follows the same
                        // form with iy and ky.
                        Ne1 = e_pi*E*ix/Math.pow(kx*Lx,2);
                        Nex.setText(String.format("%.1f",Ne1));
                    }

                    Ney = getActivity().findViewById(R.id.Ney);
                    if (travamentoY.matches("T"))
                    {
                        Ney.setText("Travado eixo y!");
                        Ne2 = 0;
                    } else
                    {
                        Ne2 = e_pi*E*iy/Math.pow(ky*Lx,2);
                        Ney.setText(String.format("%.1f",Ne2));
                    }

                    Nez = getActivity().findViewById(R.id.Nez);
                    if (travamentoT.matches("T"))
                    {
                        Nez.setText("Travado torção!");
                        Ne3 = 0;
                    } else
                    {
                        // Torsional buckling load: the warping term uses cw with length kt·Lx, the
                        // St. Venant term is g·it, and the sum is divided by rx² + ry².
                        rom2 = rx*rx + ry*ry;
                        Ne3 = (e_pi*E*cw/Math.pow(kt*Lx,2) + g*it)/rom2;
                        Nez.setText(String.format("%.1f",Ne3));
                    }

                    // Collects only the unbraced modes. Example: Ne1 = 1500, Ne2 = 0 (braced) and
                    // Ne3 = 900 give [1500, 900], sorted to [900, 1500], so NeCompressao = 900.
                    ArrayList<Double> Ne_teste = new ArrayList<>();
                    if (Ne1 != 0)
                        Ne_teste.add(Ne1);
                    if (Ne2 != 0)
                        Ne_teste.add(Ne2);
                    if (Ne3 != 0)
                        Ne_teste.add(Ne3);

                    Ne = getActivity().findViewById(R.id.Ne);
                    double NeCompressao;
                    if (Ne_teste.size() == 0)
                    {
                        // With every mode braced NeCompressao is 0, and the compression formula
                        // below does not replace Nrd.
                        Ne.setText("Travado para todas direções");
                       NeCompressao = 0;
                    } else
                    {
                        Collections.sort(Ne_teste);
                        NeCompressao = Ne_teste.get(0);
                        Ne.setText(String.format("%.1f",NeCompressao));
                    }

                    // k is computed for every profile but only used off the "perfilW" branches.
                    // For example, h/tw = 64 gives k = 4/8 = 0.5. It is held between 0.35 and 0.76.
                    double k = Math.max(0.35, Math.min(0.76, 4/Math.sqrt(h/tw)));
                    double bf2tf_lim_1, bf2tf_lim_2;
                    // W profiles use fixed limits, and the other branch divides fy by k in both.
                    // Example: E = 20000 and fy = 25 give √(E/fy) ≈ 28.28, so a W profile gets
                    // limits 15.84 and 29.13.
                    if ("perfilW".equals(tipoPerfil5)) {
                        bf2tf_lim_1 = 0.56*Math.sqrt(E/fy);
                        bf2tf_lim_2 = 1.03*Math.sqrt(E/fy);
                    } else
                    {
                        bf2tf_lim_1 = 0.64*Math.sqrt(E/(fy/k));
                        bf2tf_lim_2 = 1.17*Math.sqrt(E/(fy/k));
                    }

                    // Qs follows the flange ratio bf2tf in three ranges: 1 up to the first limit,
                    // a linear drop in between, and an inverse-square drop beyond the second. With
                    // the values above and bf2tf = 20, a W profile falls in the middle range:
                    // 1.415 − 0.74·20·√(25/20000) ≈ 0.892.
                    double Qs = 0;
                    if (bf2tf <= bf2tf_lim_1){
                        Qs = 1;
                    } else if (bf2tf <= bf2tf_lim_2)
                    {
                        if ("perfilW".equals(tipoPerfil5)) {
                            Qs = 1.415 - 0.74*bf2tf*Math.sqrt(fy/E);
                        } else
                        {
                            Qs = 1.415 - 0.65*bf2tf*Math.sqrt(fy/(E*k));
                        }
                    } else
                    {
                        if ("perfilW".equals(tipoPerfil5)) {
                            Qs = 0.69*E/(fy*bf2tf*bf2tf);
                        } else
                        {
                            Qs = 0.9*E*k/(fy*bf2tf*bf2tf);
                        }
                    }

                    double Qa, c;
                    // Qa stays 1 while the web ratio is within 1.49·√(E/fy). Otherwise the
                    // effective width c is capped at the web height h, so (h − c)·tw cannot be
                    // negative and Qa cannot exceed 1. h, c and tw are in mm, so (h − c)·tw/100 is
                    // in cm² like Ag.
                    if (d1tw <= 1.49*Math.sqrt(E/fy))
                    {
                        Qa = 1;
                    } else
                    {
                        c = 1.92*tw*Math.sqrt(E/fy)*(1-0.34*Math.sqrt(E/fy)/d1tw);
                        if (c > h)
                        {
                            c = h;
                        }
                        Qa = (Ag - (h-c)*tw/100)/Ag;
                    }
                    Aba5.this.Qa = getActivity().findViewById(R.id.Qa);
                    Aba5.this.Qa.setText(String.format("%.2f",Qa));
                    Aba5.this.Qs = getActivity().findViewById(R.id.Qs);
                    Aba5.this.Qs.setText(String.format("%.2f",Qs));
                    Q = getActivity().findViewById(R.id.Q);
                    // Q = Qs·Qa is the local-buckling reduction applied to Ag·fy, both in λ0 and
                    // in the compression resistance.
                    double Q1 = Qs*Qa;
                    Q.setText(String.format("%.2f",Q1));
                    // Reduced slenderness √(Q·Ag·fy/Ne), using the smallest buckling load found
                    // above.
                    double lambda0Variavel = Math.sqrt(Q1*Ag*fy/NeCompressao);
                    lambda0 = getActivity().findViewById(R.id.lambda0);
                    lambda0.setText(String.format("%.2f",lambda0Variavel));
                    double xvar;
                    // χ is 0.658^(λ0²) up to λ0 = 1.5 and 0.877/λ0² beyond; the two meet near
                    // 0.390 at 1.5. Example: λ0 = 1.0 gives 0.658, and λ0 = 2.0 gives 0.219.
                    if (lambda0Variavel <= 1.5)
                    {
                        xvar = Math.pow(0.658,lambda0Variavel*lambda0Variavel);
                    } else
                    {
                        xvar = 0.877/(lambda0Variavel*lambda0Variavel);

                    }
                    x = getActivity().findViewById(R.id.x);
                    x.setText(String.format("%.3f",xvar));
                    // The compression resistance χ·Q·Ag·fy/1.1 replaces Nrd only when at least one
                    // mode is unbraced.
                    if (Ne_teste.size() != 0)
                    {
                        Nrd = xvar*Q1*Ag*fy/1.1;
                    }

                    Aba5.this.Nrd = getActivity().findViewById(R.id.Nrd);
                    Aba5.this.Nrd.setText(String.format("%.1f",Nrd));

                    Nsd_Nrd = getActivity().findViewById(R.id.Nsd_Nrd);
                    // Mirrors the tension check: a tension load leaves NsdCompressao at 0, so this
                    // ratio is 0 and shows Ok.
                    double NsdCompressao = 0;
                    if (tipo_esforco.matches("Compressão"))
                    {
                        NsdCompressao = Ned;
                    }
                    double NsdNrdCompressao = NsdCompressao*100/Nrd;
                    Nsd_Nrd.setText(String.format("%.2f",NsdNrdCompressao));

                    conclusao_Nrd = getActivity().findViewById(R.id.conclusao_Nrd);
                    if (NsdCompressao <= Nrd)
                    {
                        conclusao_Nrd.setText("Ok");
                        conclusao_Nrd.setTextColor(Color.GREEN);
                    } else {
                        conclusao_Nrd.setText("Não OK");
                        conclusao_Nrd.setTextColor(Color.RED);
                    }

// FLT
                    lambda_FLT_x = getActivity().findViewById(R.id.lambda_FLT_x);
                    lambda_FLT_x.setText(String.format("%.2f",razaoL_r));

                    double lambda_FLT_x_1 = 1.76*Math.sqrt(E/fy);
                    lambdap_FLT_x = getActivity().findViewById(R.id.lambdap_FLT_x);
                    lambdap_FLT_x.setText(String.format("%.2f",lambda_FLT_x_1));

                    // Mr for FLT is (fy − 0.3·fy)·Wx, that is 0.7·fy·Wx. alpha and λr use this
                    // unscaled value, while the display and the interpolation below use it divided
                    // by 100.
                    double Mr_FLT_x1 = (fy - 0.3*fy)*Wx;
                    double alpha = Mr_FLT_x1/(E*it);
                    // λr for FLT is built from iy, it, cw, ry and alpha, so it depends on fy
                    // through Mr.
                    double lambda_FLT_x_2 = 1.38*Math.sqrt(iy*it)/(ry*it*alpha)*Math.sqrt(1+Math.sqrt(1+27*cw*alpha*alpha/iy));
                    lambdar_FLT_x = getActivity().findViewById(R.id.lambdar_FLT_x);
                    lambdar_FLT_x.setText(String.format("%.2f",lambda_FLT_x_2));

                    double Mr_FLT_x = Mr_FLT_x1/100;
                    Aba5.this.Mr_FLT_x = getActivity().findViewById(R.id.Mr_FLT_x);
                    Aba5.this.Mr_FLT_x.setText(String.format("%.1f",Mr_FLT_x));

                    // Plastic moment fy·Zx/100. FLA and FLM about x reuse this same value as their
                    // Mpl.
                    double Mpl_FLT_x_1 = fy*Zx/100;
                    Mpl_FLT_x = getActivity().findViewById(R.id.Mpl_FLT_x);
                    Mpl_FLT_x.setText(String.format("%.1f",Mpl_FLT_x_1));

                    // Elastic critical moment with Lx as the unbraced length, scaled by 100 like
                    // Mpl and Mr.
                    double Mcrit_FLT_x_1 = e_pi*E*iy/(Lx*Lx)*Math.sqrt(cw*(1+0.039*it*Lx*Lx/cw)/iy)/100;
                    Mcrit_FLT_x = getActivity().findViewById(R.id.Mcrit_FLT_x);
                    Mcrit_FLT_x.setText(String.format("%.1f",Mcrit_FLT_x_1));

                    double Mrdx_FLT;
                    // Three ranges on λ = Lx/ry: plastic up to λp, linear from Mpl to Mr up to λr,
                    // elastic beyond. Example: Mpl = 200, Mr = 120, λp = 50, λr = 150 and λ = 100
                    // give 200 − 50·80/100 = 160, and 160/1.1 ≈ 145.5.
                    if (razaoL_r <= lambda_FLT_x_1)
                    {
                        Mrd_FLT_x = getActivity().findViewById(R.id.Mrd_FLT_x);
                        Mrdx_FLT = Mpl_FLT_x_1/1.1;
                        Mrd_FLT_x.setText(String.format("%.1f",Mrdx_FLT));
                    } else if (razaoL_r <= lambda_FLT_x_2)
                    {
                        Mrd_FLT_x = getActivity().findViewById(R.id.Mrd_FLT_x);
                        Mrdx_FLT = (Mpl_FLT_x_1 - (razaoL_r-lambda_FLT_x_1)*(Mpl_FLT_x_1-Mr_FLT_x)/(lambda_FLT_x_2-lambda_FLT_x_1))/1.1;
                        Mrd_FLT_x.setText(String.format("%.1f",Mrdx_FLT));
                    } else {
                        Mrd_FLT_x = getActivity().findViewById(R.id.Mrd_FLT_x);
                        Mrdx_FLT = Mcrit_FLT_x_1/1.1;
                        Mrd_FLT_x.setText(String.format("%.1f",Mrdx_FLT));
                    }
//FLA
                    lambda_FLA_x = getActivity().findViewById(R.id.lambda_FLA_x);
                    // The web slenderness for FLA is d1tw, the same ratio that decides Qa.
                    lambda_FLA_x.setText(String.format("%.2f",d1tw));

                    double lambda_FLA_x_1 = 3.76*Math.sqrt(E/fy);
                    lambdap_FLA_x = getActivity().findViewById(R.id.lambdap_FLA_x);
                    lambdap_FLA_x.setText(String.format("%.2f",lambda_FLA_x_1));

                    double lambda_FLA_x_2 = 5.70*Math.sqrt(E/fy);
                    lambdar_FLA_x = getActivity().findViewById(R.id.lambdar_FLA_x);
                    lambdar_FLA_x.setText(String.format("%.2f",lambda_FLA_x_2));

                    Mpl_FLA_x = getActivity().findViewById(R.id.Mpl_FLA_x);
                    Mpl_FLA_x.setText(String.format("%.1f",Mpl_FLT_x_1));

                    Mcrit_FLA_x = getActivity().findViewById(R.id.mcrit_FLA_x);
                    Mcrit_FLA_x.setText("N.A.");

                    // FLA's Mr is the full fy·Wx, with no 0.7 factor as in FLT.
                    double Mr_FLA_x = fy*Wx/100;
                    Aba5.this.Mr_FLA_x = getActivity().findViewById(R.id.mr_FLA_x);
                    Aba5.this.Mr_FLA_x.setText(String.format("%.1f",Mr_FLA_x));

                    double Mrdx_FLA;
                    // Same plastic/linear pattern as FLT, with d1tw measured against 3.76 and 5.70
                    // times √(E/fy).
                    if (d1tw <= lambda_FLA_x_1)
                    {
                        Mrd_FLA_x = getActivity().findViewById(R.id.mrd_FLA_x);
                        Mrdx_FLA = Mpl_FLT_x_1/1.1;
                        Mrd_FLA_x.setText(String.format("%.1f",Mrdx_FLA));
                    } else if (d1tw <= lambda_FLA_x_2)
                    {
                        Mrd_FLA_x = getActivity().findViewById(R.id.mrd_FLA_x);
                        Mrdx_FLA = (Mpl_FLT_x_1 - (d1tw-lambda_FLA_x_1)*(Mpl_FLT_x_1-Mr_FLA_x)/(lambda_FLA_x_2-lambda_FLA_x_1))/1.1;
                        Mrd_FLA_x.setText(String.format("%.1f",Mrdx_FLA));
                    } else {
                        Mrd_FLA_x = getActivity().findViewById(R.id.mrd_FLA_x);
                        // Beyond λr FLA gives no resistance. Mrdx_FLA is 0, which becomes the
                        // minimum in Mrdx unless the member is marked as laterally restrained.
                        Mrd_FLA_x.setText("λ>λr não permitido para FLA");
                        Mrdx_FLA = 0;
                    }

//FLM
                    lambda_FLM_x = getActivity().findViewById(R.id.lambda_FLM_x);
                    lambda_FLM_x.setText(String.format("%.2f",bf2tf));

                    double lambda_FLMx_1 = 0.38*Math.sqrt(E/fy);
                    lambdap_FLM_x = getActivity().findViewById(R.id.lambdap_FLM_x);
                    lambdap_FLM_x.setText(String.format("%.2f",lambda_FLMx_1));

                    // λr for FLM uses 0.7·fy with factor 0.83 for W profiles, and 0.7·fy/k with
                    // factor 0.95 otherwise.
                    double lambda_FLMx_2 = 0;
                    double kFLMx = 0, Flr = 0;
                    if ("perfilW".equals(tipoPerfil5))
                    {
                        kFLMx = 0.83;
                        Flr = 0.7*fy;
                    } else {
                        kFLMx = 0.95;
                        Flr = 0.7*fy/k;
                    }

                    lambda_FLMx_2 = kFLMx*Math.sqrt(E/Flr);
                    lambdar_FLM_x = getActivity().findViewById(R.id.lambdar_FLM_x);
                    lambdar_FLM_x.setText(String.format("%.2f",lambda_FLMx_2));

                    Mpl_FLM_x = getActivity().findViewById(R.id.mpl_FLM_x);
                    Mpl_FLM_x.setText(String.format("%.1f",Mpl_FLT_x_1));

                    // Only the Mcrit for the profile's own branch is set. The other stays 0 and is
                    // read only on its matching branch below.
                    double Mcrit_FLMx_1 = 0;
                    double Mcrit_FLMx_2 = 0;
                    if ("perfilW".equals(tipoPerfil5))
                    {
                        Mcrit_FLM_x = getActivity().findViewById(R.id.mcrit_FLM_x);
                        Mcrit_FLMx_1 = 0.69*E*Wx/(bf2tf*bf2tf*100);
                        Mcrit_FLM_x.setText(String.format("%.1f",Mcrit_FLMx_1));
                    } else {
                        Mcrit_FLM_x = getActivity().findViewById(R.id.mcrit_FLM_x);
                        Mcrit_FLMx_2 = 0.9*E*k*Wx/(bf2tf*bf2tf*100);
                        Mcrit_FLM_x.setText(String.format("%.1f",Mcrit_FLMx_2));
                    }

                    Mr_FLM_x = getActivity().findViewById(R.id.mr_FLM_x);
                    // FLM's Mr shows and uses the FLT value 0.7·fy·Wx/100.
                    Mr_FLM_x.setText(String.format("%.1f",Mr_FLT_x));

                    double Mrdx_FLM;
                    if (bf2tf <= lambda_FLMx_1)
                    {
                        Mrd_FLM_x = getActivity().findViewById(R.id.mrd_FLM_x);
                        Mrdx_FLM = Mpl_FLT_x_1/1.1;
                        Mrd_FLM_x.setText(String.format("%.1f",Mrdx_FLM));
                    } else if (bf2tf <= lambda_FLMx_2)
                    {
                        Mrd_FLM_x = getActivity().findViewById(R.id.mrd_FLM_x);
                        Mrdx_FLM = (Mpl_FLT_x_1 - (bf2tf-lambda_FLMx_1)*(Mpl_FLT_x_1-Mr_FLT_x)/(lambda_FLMx_2-lambda_FLMx_1))/1.1;
                        Mrd_FLM_x.setText(String.format("%.1f",Mrdx_FLM));
                    } else {
                        Mrd_FLM_x = getActivity().findViewById(R.id.mrd_FLM_x);
                        if ("perfilW".equals(tipoPerfil5))
                        {
                            Mrdx_FLM = Mcrit_FLMx_1/1.1;
                        } else
                        {
                            Mrdx_FLM = Mcrit_FLMx_2/1.1;
                        }
                        Mrd_FLM_x.setText(String.format("%.1f",Mrdx_FLM));
                    }
// FLM/x
                    double Mrdx_lim_1 = Wx*1.5*fy/(1.1*100);
                    Mrdx_lim = getActivity().findViewById(R.id.Mrdx_lim);
                    Mrdx_lim.setText(String.format("%.1f",Mrdx_lim_1));

                    // Mrdx is the least of the cap and the three limit states. When contidoLateral
                    // is "T" it becomes Mpl/1.1, dropping the cap and every limit state, and their
                    // detail fields are overwritten with a label; the λ fields and the Mpl values
                    // stay as computed.
                    double Mrdx = Math.min(Mrdx_lim_1,Math.min(Mrdx_FLT,Math.min(Mrdx_FLM,Mrdx_FLA)));
                    if (contidoLateral.matches("T"))
                    {
                        Mrdx = Mpl_FLT_x_1/1.1;
                        Mrd_FLM_x.setText("Contido lateralmente");
                        Mcrit_FLM_x.setText("Contido lateralmente");
                        Mr_FLM_x.setText("Contido lateralmente");
                        Mrd_FLA_x.setText("Contido lateralmente");
                        Mcrit_FLA_x.setText("Contido lateralmente");
                        Aba5.this.Mr_FLA_x.setText("Contido lateralmente");
                        Mrd_FLT_x.setText("Contido lateralmente");
                        Mcrit_FLT_x.setText("Contido lateralmente");
                        Aba5.this.Mr_FLT_x.setText("Contido lateralmente");
                    }
                    Aba5.this.Mrdx = getActivity().findViewById(R.id.Mrdx);
                    Aba5.this.Mrdx.setText(String.format("%.1f",Mrdx));

                    Msdx_Mrdx = getActivity().findViewById(R.id.Msdx_Mrdx);
                    // Moment demand as a percentage of Mrdx.
                    double Msdx_Mrdx_var = Mdx*100/Mrdx;
                    Msdx_Mrdx.setText(String.format("%.2f",Msdx_Mrdx_var));

                    conclusao_Mrdx = getActivity().findViewById(R.id.conclusao_Mrdx);
                    if (Mdx <= Mrdx) {
                        conclusao_Mrdx.setText("Ok");
                        conclusao_Mrdx.setTextColor(Color.GREEN);
                    } else {
                        conclusao_Mrdx.setText("Não OK");
                        conclusao_Mrdx.setTextColor(Color.RED);
                    }
// FLM/y
                    lambda_FLM_y = getActivity().findViewById(R.id.lambda_FLM_y);
                    // FLM about y reuses the flange ratio and the same λp and λr as about x. Its
                    // Mpl and Mr come from Zy and Wy, and its Mr has no 0.7 factor.
                    lambda_FLM_y.setText(String.format("%.2f",bf2tf));

                    double lambda_FLMy_1 = 0.38*Math.sqrt(E/fy);
                    lambdap_FLM_y = getActivity().findViewById(R.id.lambdap_FLM_y);
                    lambdap_FLM_y.setText(String.format("%.2f",lambda_FLMy_1));

                    double lambda_FLMy_2 = 0;
                    double kFLMy = 0, Flry = 0;
                    if ("perfilW".equals(tipoPerfil5))
                    {
                        kFLMy = 0.83;
                        Flry = 0.7*fy;
                    } else {
                        kFLMy = 0.95;
                        Flry = 0.7*fy/k;
                    }

                    lambda_FLMy_2 = kFLMy*Math.sqrt(E/Flry);
                    lambdar_FLM_y = getActivity().findViewById(R.id.lambdar_FLM_y);
                    lambdar_FLM_y.setText(String.format("%.2f",lambda_FLMy_2));

                    double Mply_1 = fy*Zy/100;
                    Mpl_FLM_y = getActivity().findViewById(R.id.mpl_FLM_y);
                    Mpl_FLM_y.setText(String.format("%.1f",Mply_1));

                    double Mcrit_FLMy_1 = 0;
                    if ("perfilW".equals(tipoPerfil5))
                    {
                        Mcrit_FLMy_1 = E*0.69*Wy/(bf2tf*bf2tf*100);
                    } else {
                        Mcrit_FLMy_1 = E*0.9*k*Wy/(bf2tf*bf2tf*100);
                    }
                    Mcrit_FLM_y = getActivity().findViewById(R.id.mcrit_FLM_y);
                    Mcrit_FLM_y.setText(String.format("%.1f",Mcrit_FLMy_1));

                    double Mr_FLMy_1 = fy*Wy/100;
                    Mr_FLM_y = getActivity().findViewById(R.id.mr_FLM_y);
                    Mr_FLM_y.setText(String.format("%.1f",Mr_FLMy_1));

                    double Mrdy_FLM;
                    if (bf2tf <= lambda_FLMy_1)
                    {
                        Mrd_FLM_y = getActivity().findViewById(R.id.mrd_FLM_y);
                        Mrdy_FLM = Mply_1/1.1;
                        Mrd_FLM_y.setText(String.format("%.1f",Mrdy_FLM));
                    } else if (bf2tf <= lambda_FLMy_2)
                    {
                        Mrd_FLM_y = getActivity().findViewById(R.id.mrd_FLM_y);
                        Mrdy_FLM = (Mply_1 - (bf2tf-lambda_FLMy_1)*(Mply_1-Mr_FLMy_1)/(lambda_FLMy_2-lambda_FLMy_1))/1.1;
                        Mrd_FLM_y.setText(String.format("%.1f",Mrdy_FLM));
                    } else {
                        Mrd_FLM_y = getActivity().findViewById(R.id.mrd_FLM_y);
                        Mrdy_FLM = Mcrit_FLMy_1/1.1;
                        Mrd_FLM_y.setText(String.format("%.1f",Mrdy_FLM));
                    }

                    // Cap for y, 1.5·fy·Wy/1.1 scaled by 100. Mrdy is the smaller of this cap and
                    // FLM; lateral restraint again replaces it with Mply/1.1 and relabels the FLM
                    // detail fields.
                    double Mrdy_lim_1 = Wy*1.5*fy/(1.1*100);
                    Mrdy_lim = getActivity().findViewById(R.id.Mrdy_lim);
                    Mrdy_lim.setText(String.format("%.1f",Mrdy_lim_1));

                    double Mrdy = Math.min(Mrdy_FLM,Mrdy_lim_1);
                    if (contidoLateral.matches("T"))
                    {
                        Mrdy = Mply_1/1.1;
                        Mrd_FLM_y.setText("Contido lateralmente");
                        Mcrit_FLM_y.setText("Contido lateralmente");
                        Mr_FLM_y.setText("Contido lateralmente");
                    }
                    Aba5.this.Mrdy = getActivity().findViewById(R.id.Mrdy);
                    Aba5.this.Mrdy.setText(String.format("%.1f",Mrdy));

                    Msdy_Mrdy = getActivity().findViewById(R.id.Msdy_Mrdy);
                    double Msdy_Mrdy_var = Mdy*100/Mrdy;
                    Msdy_Mrdy.setText(String.format("%.2f",Msdy_Mrdy_var));

                    conclusao_Mrdy = getActivity().findViewById(R.id.Conclusao_Mrdy);
                    if (Mdy <= Mrdy) {
                        conclusao_Mrdy.setText("Ok");
                        conclusao_Mrdy.setTextColor(Color.GREEN);
                    } else {
                        conclusao_Mrdy.setText("Não OK");
                        conclusao_Mrdy.setTextColor(Color.RED);
                    }
//Conclusão final

                    tipo_esforco_final = getActivity().findViewById(R.id.tipoEsforco);
                    // For a non-compression load the axial ratio uses the tension resistance, the
                    // smaller of yield and rupture.
                    tipo_esforco_final.setText("(" + tipo_esforco + "):");
                    // A fraction, not a percentage, because it is compared with 0.2 and added to
                    // the moment ratios.
                    double Nsd_Nrd_final_var = 0;
                    if (tipo_esforco.matches("Compressão"))
                    {
                        Nsd_Nrd_final_var = Ned/Nrd;
                    } else {
                        Nsd_Nrd_final_var = Ned/Math.min(Nrd_tracao_escoamento, Nrd_tracao_ruptura);
                    }
                    Nsd_Nrd_final = getActivity().findViewById(R.id.Nsd_Nrd_final);
                    Nsd_Nrd_final.setText(String.format("%.4f",Nsd_Nrd_final_var));

                    eq1_resultado = getActivity().findViewById(R.id.eq1_resultado);
                    eq2_resultado = getActivity().findViewById(R.id.eq2_resultado);
                    eq1_conclusao = getActivity().findViewById(R.id.eq1_conclusao);
                    eq2_conclusao = getActivity().findViewById(R.id.eq2_conclusao);

                    // At an axial ratio of 0.2 or more the check is N + 8/9·(Mx + My); below that
                    // it is N/2 + (Mx + My). Example: ratios 0.3, 0.4 and 0.2 give 0.3 + 8/9·0.6 ≈
                    // 0.833, Ok; with 0.1 instead, 0.05 + 0.6 = 0.65. The fields of the equation
                    // not used are set to "Não se aplica" with a blank black conclusion, so no
                    // earlier result stays visible.
                    if (Nsd_Nrd_final_var >= 0.2)
                    {
                        double eq1 = Nsd_Nrd_final_var + (Mdx/Mrdx + Mdy/Mrdy)*(8.0/9);
                        eq2_resultado.setText("Não se aplica");
                        eq2_conclusao.setText("");
                        eq2_conclusao.setTextColor(Color.BLACK);
                        if (eq1 <= 1)
                        {
                            eq1_resultado.setText(String.format("%.4f",eq1) + " ≤ 1,0");
                            eq1_conclusao.setText("Ok");
                            eq1_conclusao.setTextColor(Color.GREEN);
                        } else {
                            eq1_resultado.setText(String.format("%.4f",eq1) + " ≥ 1,0");
                            eq1_conclusao.setText("Não Ok");
                            eq1_conclusao.setTextColor(Color.RED);
                        }
                    } else {
                        double eq2 = Nsd_Nrd_final_var/2 + (Mdx/Mrdx + Mdy/Mrdy);
                        eq1_resultado.setText("Não se aplica");
                        eq1_conclusao.setText("");
                        eq1_conclusao.setTextColor(Color.BLACK);
                        if (eq2 <= 1)
                        {
                            eq2_resultado.setText(String.format("%.4f",eq2) + " ≤ 1,0");
                            eq2_conclusao.setText("Ok");
                            eq2_conclusao.setTextColor(Color.GREEN);
                        } else {
                            eq2_resultado.setText(String.format("%.4f",eq2) + " ≥ 1,0");
                            eq2_conclusao.setText("Não Ok");
                            eq2_conclusao.setTextColor(Color.RED);
                        }
                    }
                }
            }
        });
//Gerar PDF
        gerar_relatorio = getActivity().findViewById(R.id.btn_relatorio);
        obter_dados = getActivity().findViewById(R.id.obter_dados);
        gerar_relatorio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the permission is missing, shows a message and asks for it through
                // requestStoragePermission.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                {
                    Toast.makeText(getActivity(), "Necessita permissão para salvar relatório PDF", Toast.LENGTH_SHORT).show();
                    requestStoragePermission();
                }
                // The report is written to relatorio.pdf at the external storage root;
                // FileOutputStream replaces any earlier file of that name.
                String path = Environment.getExternalStorageDirectory() + "/relatorio.pdf";
                File file = new File(path);
                try {
                    // The buttons are hidden so they are left out of the image. They are shown
                    // again after the PDF is written, or when the file cannot be opened.
                    gerar_relatorio.setVisibility(View.GONE);
                    calcular_resultados.setVisibility(View.GONE);
                    ScrollView sv1 = getActivity().findViewById(R.id.scrollView3);
                    ScrollView sv2 = getActivity().findViewById(R.id.scroll_dados);
                    // Sizes come from each scroll view's first child, so the bitmaps are as tall
                    // as the full content rather than the visible area.
                    int height1 = sv1.getChildAt(0).getHeight();
                    int width1 = sv1.getChildAt(0).getWidth();
                    int height2 = sv2.getChildAt(0).getHeight();
                    int width2 = sv2.getChildAt(0).getWidth();
                    obter_dados.setVisibility(View.GONE);
                    Bitmap bitmap = loadBitmapFromView(sv1, width1, height1, sv2, width2, height2);

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();

                    // PNG is lossless, so the quality argument 100 has no effect; iText's
                    // Image.getInstance reads the resulting bytes.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    Image iTextImage = Image.getInstance(stream.toByteArray());

                    // Passing the image to Document makes the page exactly the image's size.
                    // Position (0, 0) puts the image at the lower-left corner, so it fills the
                    // single page.
                    iTextImage.setAbsolutePosition(0, 0);
                    Document document = new Document(iTextImage);

                    // The writer has to be attached before open(); close() finishes and writes the
                    // file.
                    PdfWriter.getInstance(document, new FileOutputStream(path));

                    document.open();
                    document.add(iTextImage);

                    document.close();
                    gerar_relatorio.setVisibility(View.VISIBLE);
                    calcular_resultados.setVisibility(View.VISIBLE);
                    obter_dados.setVisibility(View.VISIBLE);
                    // Opens the file in an app that handles application/pdf.
                    // FLAG_ACTIVITY_NO_HISTORY keeps that viewer out of the back stack once the
                    // user leaves it.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file),"application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                } catch (DocumentException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    // When the file cannot be created, a message is shown and the buttons come
                    // back; the other exceptions are only printed.
                    Toast.makeText(getActivity(), "Falha ao salvar arquivo, favor checar permissões ou tentar novamente", Toast.LENGTH_SHORT).show();
                    gerar_relatorio.setVisibility(View.VISIBLE);
                    calcular_resultados.setVisibility(View.VISIBLE);
                    obter_dados.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Asks for write access to external storage with st_perm_code; the answer arrives
            // asynchronously.
            private void requestStoragePermission() {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }, st_perm_code);
            }
            // Stacks two views in one bitmap, with v2 at the origin and v1 starting at height2 +
            // 100. Example: height2 = 800 and height1 = 1200 give a result 2200 pixels tall, with
            // v1 from y = 900 to 2100 and 100 pixels left below it. The result is width1 wide, and
            // v2's own bitmap is 100 pixels taller than its content.
            public Bitmap loadBitmapFromView(View v1, int width1, int height1, View v2, int width2, int height2){

                Bitmap bitmap1 = Bitmap.createBitmap(width1, height1, Bitmap.Config.ARGB_8888);
                android.graphics.Canvas c1 = new android.graphics.Canvas(bitmap1);
                Bitmap bitmap2 = Bitmap.createBitmap(width2, height2+100, Bitmap.Config.ARGB_8888);
                android.graphics.Canvas c2 = new android.graphics.Canvas(bitmap2);
                v1.draw(c1);
                v2.draw(c2);
                Bitmap bm = Bitmap.createBitmap(width1, height1+height2+200, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bm);
                Matrix matrix = new Matrix();
                canvas.drawBitmap(bitmap2, matrix, null);
                canvas.drawBitmap(bitmap1,0,height2+100,null);
                return bm;
            }
            // Builds an iText Image from the bytes and adds it to the document; failures in either
            // step are only printed.
            private void addImage(Document document, byte[] byteArray)
            {
                Image image = null;
                try {
                    image = Image.getInstance(byteArray);
                } catch (BadElementException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    document.add(image);
                } catch (DocumentException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
