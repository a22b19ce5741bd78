/*
 * Fragment for choosing a steel profile from one of several tables, showing that profile's
 * dimensions read from a database, and storing the profile together with the material values typed
 * in by the user. onCreateView inflates the layout and attaches one shared pressure-unit adapter
 * to the four unit spinners. onActivityCreated then finds the other views through the hosting
 * activity, fills the table spinner, loads the profiles of the current table and wires the
 * listeners. Picking a table reloads the profile list through atualizaperfis, which uses
 * pegatabela to turn the table position into a table name. Picking a profile queries its row and
 * fills the dimension labels, and the gravar button passes a 13-value record to setDados.
 */
package com.telnerio.marcellofilho.flexaocomposta;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Aba1 extends Fragment{
    /**
     * Labels filled from the query result for the selected profile; nome is reused to show the
     * source note of the chosen table.
     */
    public TextView nome,area,d,bf,tw,tf,h;
    /**
     * Material input fields whose text is read only when gravar is pressed.
     */
    public TextView E,fy,G,fu,an,ct;
    public Button gravar;
    public Spinner spinner_perfil,spinner_tabelas,spinner_fy,spinner_E,spinner_G,spinner_fu;
    public ImageView img;
    /**
     * Column names passed to every consulta call, always together with the count 8; the listeners
     * read only positions 0 to 6 of the returned array.
     */
    public String consulta[] = new String[]{"nome","a","d","bf","tw","tf","h","d1"};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootview = inflater.inflate(R.layout.aba1,container,false);
        spinner_fy = rootview.findViewById(R.id.spinner_fy);

        //cria array adapter e associa aos valores do array strings.xml
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),R.array.unidades_pressao,
                android.R.layout.simple_spinner_item);

        //cria adaptação pros valores exibidos
        spinner_fy.setAdapter(adapter);

        //próximos spinners
        spinner_fu = rootview.findViewById(R.id.spinner_fu);
        // The same adapter instance backs all four unit spinners, so they always offer the same
        // list of units.
        spinner_fu.setAdapter(adapter);

        spinner_E = rootview.findViewById(R.id.spinner_E);
        spinner_E.setAdapter(adapter);

        spinner_G = rootview.findViewById(R.id.spinner_G);
        spinner_G.setAdapter(adapter);

        return rootview;
    }

    /**
     * Maps the position of spinner_tabelas to a table name, so it works only after
     * onActivityCreated has bound that spinner. Positions 0 to 3 each map to their own table, and
     * any other position falls back to "perfilW". For example, position 2 gives "perfilVS", and -1
     * (no selection) gives "perfilW".
     */
    public String pegatabela() {
        String tabela;

        int selected = spinner_tabelas.getSelectedItemPosition();

        if(selected == 0) {tabela = "perfilW";}
        else if(selected == 1) {tabela = "perfilCS";}
        else if(selected == 2) {tabela = "perfilVS";}
        else if(selected == 3) {tabela = "perfilCVS"; }
        else {tabela = "perfilW";}

        return tabela;
    }

    /**
     * Reloads the profile spinner from the table that is currently selected, opening the database
     * for the read and closing it again. spinner_perfil must already be bound by
     * onActivityCreated.
     */
    public void atualizaperfis(){
        DataBaseAccess dataBaseAccess = DataBaseAccess.getInstance(getActivity());
        dataBaseAccess.open();

        ArrayList<String> perfis = dataBaseAccess.pegaPerfil(pegatabela());

        //cria array adapter com os perfis da tabela selecionada
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,perfis);

        // Closing before setAdapter is fine because perfis is already held in memory by the
        // adapter.
        dataBaseAccess.close();
        //cria adaptação pros valores exibidos
        spinner_perfil.setAdapter(adapter1);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up through the activity rather than the fragment's root view, which
        // works because by onActivityCreated this fragment's view is part of the activity's
        // hierarchy.
        nome = getActivity().findViewById(R.id.nome_perfil);
        area = getActivity().findViewById(R.id.area_perfil);
        d = getActivity().findViewById(R.id.d_perfil);
        bf = getActivity().findViewById(R.id.bf_perfil);
        tw = getActivity().findViewById(R.id.tw_perfil);
        tf = getActivity().findViewById(R.id.tf_perfil);
        h = getActivity().findViewById(R.id.h_perfil);
        gravar  = getActivity().findViewById(R.id.button2);
        E  = getActivity().findViewById(R.id.E_material);
        fy  = getActivity().findViewById(R.id.fy_material);
        G  = getActivity().findViewById(R.id.G_material);
        img = getActivity().findViewById(R.id.imageView2);
        fu = getActivity().findViewById(R.id.fu_material);
        an = getActivity().findViewById(R.id.an);
        ct = getActivity().findViewById(R.id.ct);

        spinner_tabelas = getActivity().findViewById(R.id.spinner_tabelas);
        //cria array adapter e associa aos valores do array strings.xml
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),R.array.tabelas,
                android.R.layout.simple_spinner_item);

        //cria adaptação pros valores exibidos
        spinner_tabelas.setAdapter(adapter);
        // A change of table refreshes the profile list first, then switches the picture and source
        // note: position 0 gets one pair and every other position gets the other.
        spinner_tabelas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                atualizaperfis();
                if(spinner_tabelas.getSelectedItemPosition()==0) {
                    img.setImageResource(R.drawable.perfilw);
                    nome.setText("Fonte: Tabela de Bitolas - Perfis Estruturais GERDAU");
                }
                else {
                    img.setImageResource(R.drawable.soldado);
                    nome.setText("Fonte: Tabela de Bitolas - Perfis Soldados FAM");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                atualizaperfis();
            }
        });

        spinner_perfil = getActivity().findViewById(R.id.spinner);
        DataBaseAccess dataBaseAccess = DataBaseAccess.getInstance(getActivity());
        dataBaseAccess.open();
        // limpaDados runs once each time onActivityCreated runs, before the first profile list is
        // loaded.
        dataBaseAccess.limpaDados();

        ArrayList<String> perfis = dataBaseAccess.pegaPerfil(pegatabela());

        //cria array adapter com os perfis da tabela selecionada
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item, perfis);

        dataBaseAccess.close();
        //cria adaptação pros valores exibidos
        spinner_perfil.setAdapter(adapter1);
        // A profile selection fills the six dimension labels from the database row of that
        // profile.
        spinner_perfil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DataBaseAccess dataBaseAccess = DataBaseAccess.getInstance(getActivity());
                dataBaseAccess.open();

                // The displayed profile string is the key passed to consulta, together with the
                // current table name.
                String cmd = spinner_perfil.getSelectedItem().toString();
                // Each label makes its own consulta call with the same arguments and reads a
                // different index: 1 for area, then 2 to 6 for d, bf, tw, tf and h.
                area.setText("Área: " + dataBaseAccess.consulta(cmd,pegatabela(),consulta,8)[1]+" cm\u00B2");
                d.setText("d: " + dataBaseAccess.consulta(cmd,pegatabela(),consulta,8)[2]+" mm");
                bf.setText("bf: " + dataBaseAccess.consulta(cmd,pegatabela(),consulta,8)[3]+" mm");
                tw.setText("tw: " + dataBaseAccess.consulta(cmd,pegatabela(),consulta,8)[4]+" mm");
                tf.setText("tf: " + dataBaseAccess.consulta(cmd,pegatabela(),consulta,8)[5]+" mm");
                h.setText("h: " + dataBaseAccess.consulta(cmd,pegatabela(),consulta,8)[6]+" mm");

                dataBaseAccess.close();

            }

            // Fills the labels the same way as onItemSelected, from whatever getSelectedItem
            // returns.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

                DataBaseAccess dataBaseAccess = DataBaseAccess.getInstance(getActivity());
                dataBaseAccess.open();

                String cmd = spinner_perfil.getSelectedItem().toString();
                area.setText("Área: " + dataBaseAccess.consulta(cmd,pegatabela(),consulta,8)[1] +" cm\u00B2");
                d.setText("d: " + dataBaseAccess.consulta(cmd,pegatabela(),consulta,8)[2]+" mm");
                bf.setText("bf: " + dataBaseAccess.consulta(cmd,pegatabela(),consulta,8)[3]+" mm");
                tw.setText("tw: " + dataBaseAccess.consulta(cmd,pegatabela(),consulta,8)[4]+" mm");
                tf.setText("tf: " + dataBaseAccess.consulta(cmd,pegatabela(),consulta,8)[5]+" mm");
                h.setText("h: " + dataBaseAccess.consulta(cmd,pegatabela(),consulta,8)[6]+" mm");

                dataBaseAccess.close();
            }
        });

        gravar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataBaseAccess dataBaseAccess = DataBaseAccess.getInstance(getActivity());
                dataBaseAccess.open();

                // campos and dados are parallel arrays, so campos[i] names the field for dados[i];
                // the 13 passed to setDados matches both lengths.
                String[] campos = new String[]{"nomeperfil","E","fy","G","fu","an","ct","unit_E","unit_Fy","unit_G","tabela","a1","unit_Fu"};
                // dados[0] is position 0 of the query result for the selected profile, dados[10]
                // is the table name, and dados[11] starts as "T".
                String[] dados = new String[]{dataBaseAccess.consulta(spinner_perfil.getSelectedItem().toString(),pegatabela(),
                        consulta,8)[0],E.getText().toString(),fy.getText().toString(),G.getText().toString(),fu.getText().toString(),an.getText().toString(),ct.getText().toString(),spinner_E.getSelectedItem().toString(),
                        spinner_fy.getSelectedItem().toString(),spinner_G.getSelectedItem().toString(),pegatabela(),"T",spinner_fu.getSelectedItem().toString()};
                // Checks only the first seven slots (profile, E, fy, G, fu, an, ct). The unit
                // spinners and the table name are not checked.
                for(int f=0;f<7;f++) {
                    if(dados[f].matches("")) {
                        Toast.makeText(getActivity(),"Favor verificar dados preenchidos nesta aba",Toast.LENGTH_SHORT).show();
                        // On the first empty value the record is still passed to setDados, but
                        // with a1 set to "F", and the method returns without the success toast.
                        // For example, if fy is blank then the loop stops at f=2 and saves the
                        // record with a1 "F".
                        dados[11] = "F";
                        dataBaseAccess.setDados(campos,dados,13);
                        dataBaseAccess.close();
                        return;
                    }
                }
                // Reached only when all seven checked values are non-empty, so a1 keeps "T".
                dataBaseAccess.setDados(campos,dados,13);

                dataBaseAccess.close();

                Toast.makeText(getActivity(),"Dados de perfil e material gravados com sucesso!",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
