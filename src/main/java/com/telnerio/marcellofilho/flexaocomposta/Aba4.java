/*
 * Shows, on a button press, a read-only summary of what the other tabs saved in row id 1 of the
 * dados table. onActivityCreated looks up every TextView and the button, then registers a click
 * handler that opens the shared DataBaseAccess and reads the a1 and a2 flags through checagem. If
 * either flag is null or "F", a Toast names the tab to recheck and nothing is filled in. Otherwise
 * getAba1, getAba2 and getAba3 are read in turn, and each array slot is copied into its view by
 * position.
 */
package com.telnerio.marcellofilho.flexaocomposta;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class Aba4 extends Fragment{

    TextView L;
    TextView Ky;
    TextView Kx;
    TextView Kz;
    TextView E;
    TextView fy;
    TextView G;
    TextView fu;
    TextView an_t;
    TextView ct_t;
    TextView contflex;
    TextView Nd;
    TextView Myd;
    TextView Mxd;
    TextView unit_L;
    TextView unit_Fy;
    TextView unit_fu;
    TextView unit_E;
    TextView unit_G;
    TextView unit_Nd;
    TextView unit_Mxd;
    TextView unit_Myd;

    TextView esforco_normal;

    TextView nomePerfil;


    Button obter_dados;


    /**
     * Hold the last arrays read on a click; their slot numbers follow the SELECT column order in
     * the matching DataBaseAccess getter.
     */
    String[] Aba1, Aba2, Aba3;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.aba4, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Lookups go through the host activity, so each id resolves to the first matching view
        // anywhere in the activity, not only in this fragment's layout; the layout is already
        // inflated by this point.
        L = getActivity().findViewById(R.id.L);
        unit_L = getActivity().findViewById(R.id.unit_L);

        Ky = getActivity().findViewById(R.id.Ky);
        Kx = getActivity().findViewById(R.id.Kx);
        Kz = getActivity().findViewById(R.id.Kz);

        E = getActivity().findViewById(R.id.E);
        fy = getActivity().findViewById(R.id.fy);
        G = getActivity().findViewById(R.id.G);

        fu = getActivity().findViewById(R.id.fu);
        unit_fu = getActivity().findViewById(R.id.unit_fu);

        an_t = getActivity().findViewById(R.id.an_t);
        ct_t = getActivity().findViewById(R.id.ct_t);

        contflex = getActivity().findViewById(R.id.contflex);

        Nd = getActivity().findViewById(R.id.Nd);
        Myd = getActivity().findViewById(R.id.Myd);
        Mxd = getActivity().findViewById(R.id.Mxd);

        unit_Nd = getActivity().findViewById(R.id.unit_Nd);
        unit_Mxd = getActivity().findViewById(R.id.unit_Mxd);
        unit_Myd = getActivity().findViewById(R.id.unit_Myd);
        unit_Fy = getActivity().findViewById(R.id.unit_fy);
        unit_E = getActivity().findViewById(R.id.unit_E);
        unit_G = getActivity().findViewById(R.id.unit_G);

        esforco_normal = getActivity().findViewById(R.id.esforco_normal);

        nomePerfil = getActivity().findViewById(R.id.perfilnome);


        obter_dados = getActivity().findViewById(R.id.obter_dados);

        obter_dados.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataBaseAccess dba = DataBaseAccess.getInstance(getActivity());
                dba.open();

                String[] check = dba.checagem();
                // matches with the regex "F" is true only for the exact string "F". The null test
                // comes first, so an absent row or column short-circuits before matches is called.
                // check[2], the a3 flag, is not consulted here.
                if  (check[0] == null || check[0].matches("F"))
                {
                    Toast.makeText(getActivity(), "Favor verificar dados preenchidos na Aba de Perfil e Material", Toast.LENGTH_SHORT).show();
                }
                else if (check[1] == null || check[1].matches("F"))
                {
                    Toast.makeText(getActivity(), "Favor verificar dados preenchidos na Aba de Comprimento de Flambagem", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Aba 1 - dados do perfil

                    Aba1 = dba.getAba1();

                    // Slots 7 and 8 (tabela and a1) are read but not shown.
                    nomePerfil.setText(Aba1[0]);
                    E.setText(Aba1[1]);
                    fy.setText(Aba1[2]);
                    G.setText(Aba1[3]);
                    unit_E.setText(Aba1[4]);
                    unit_Fy.setText(Aba1[5]);
                    unit_G.setText(Aba1[6]);

                    fu.setText(Aba1[9]);
                    unit_fu.setText(Aba1[10]);
                    an_t.setText(Aba1[11]);
                    ct_t.setText(Aba1[12]);


                    // Aba 2 - Comprimento Flambagem

                    Aba2 = dba.getAba2();

                    L.setText(Aba2[0]);
                    // Slots 5 to 7 are travx, travy and travz: "F" shows the K factor, and any
                    // other value shows "Travado!"; e.g. travy "S" makes Ky read "Travado!".
                    if (Aba2[5].matches("F"))
                        Kx.setText(Aba2[1]);
                    else
                        Kx.setText("Travado!");

                    if (Aba2[6].matches("F"))
                        Ky.setText(Aba2[2]);
                    else
                        Ky.setText("Travado!");

                    if (Aba2[7].matches("F"))
                        Kz.setText(Aba2[3]);
                    else
                        Kz.setText("Travado!");

                    // Slot 9 is contlat; slot 8 (a2) is skipped.
                    if (Aba2[9].matches("F"))
                        contflex.setText("Não");
                    else
                        contflex.setText("Sim");

                    unit_L.setText(Aba2[4]);


                    // Aba 3 - Esforços

                    Aba3 = dba.getAba3();

                    Nd.setText(Aba3[0]);
                    // Slot 1 is Mxd and slot 2 is Myd, matching the SELECT order rather than the
                    // field declaration order.
                    Mxd.setText(Aba3[1]);
                    Myd.setText(Aba3[2]);

                    unit_Nd.setText(Aba3[3]);
                    unit_Mxd.setText(Aba3[4]);
                    unit_Myd.setText(Aba3[5]);

                    esforco_normal.setText(Aba3[6]);

                    dba.close();
                }
            }
        });
    }
}
