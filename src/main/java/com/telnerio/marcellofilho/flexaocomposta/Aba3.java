/*
 * Fragment for the loading data: an axial force and two moments, each with a unit spinner, plus a
 * compression/traction radio choice that swaps the picture shown. onCreateView binds the unit
 * spinners, with one moment-unit adapter shared by spinner_comp3 and spinner_comp4.
 * onActivityCreated finds the remaining views through the activity and wires the radio and save
 * listeners. Saving always stores the 8-value record with a3 set to "T", writing "0" in place of
 * any blank value instead of rejecting it.
 */
package com.telnerio.marcellofilho.flexaocomposta;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class Aba3 extends Fragment {
    TextView Nsd, Msdx, Msdy;
    @Nullable
    Spinner spinner_comp2,spinner_comp3,spinner_comp4;
    Button gravar3;
    RadioGroup radioGroup;
    RadioButton compressao, tracao;
    ImageView imagem;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.aba3,container,false);

        spinner_comp2 = rootview.findViewById(R.id.spinner_comp2);
        //cria array adapter e associa aos valores do array strings.xml
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(getActivity(),R.array.unidades_forca,
                android.R.layout.simple_spinner_item);

        //cria adaptação pros valores exibidos
        spinner_comp2.setAdapter(adapter2);

        spinner_comp3 = rootview.findViewById(R.id.spinner_comp3);
        //cria array adapter e associa aos valores do array strings.xml
        ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(getActivity(),R.array.unidades_momento,
                android.R.layout.simple_spinner_item);

        //cria adaptação pros valores exibidos
        spinner_comp3.setAdapter(adapter3);
        spinner_comp4 = rootview.findViewById(R.id.spinner_comp4);
        // Uses the same moment-unit adapter as spinner_comp3, so both moment spinners offer the
        // same units.
        spinner_comp4.setAdapter(adapter3);
        return rootview;
    } //end view

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        gravar3 = getActivity().findViewById(R.id.gravar3);
        Nsd = getActivity().findViewById(R.id.Nsd);
        Msdx = getActivity().findViewById(R.id.Msdx);
        Msdy = getActivity().findViewById(R.id.Msdy);
        compressao = getActivity().findViewById(R.id.compressao);
        tracao = getActivity().findViewById(R.id.tracao);
        radioGroup = getActivity().findViewById(R.id.radioGroup);
        imagem = getActivity().findViewById(R.id.imageView5);

        // Any change in the group re-checks compressao: the compression picture is shown if
        // compressao is checked, and the traction picture is shown otherwise.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(compressao.isChecked()) {
                    imagem.setImageResource(R.drawable.comp);
                } else {
                    imagem.setImageResource(R.drawable.trac);
                }
            }
        });

        gravar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataBaseAccess dataBaseAccess = DataBaseAccess.getInstance(getActivity());
                dataBaseAccess.open();
                // campos[i] names the field for dados[i]; the two trailing "F" values are set
                // again below.
                String[] campos = new String[]{"Nd","Mxd","Myd","unit_Nd","unit_Mxd","unit_Myd","esforco_normal","a3"};
                String[] dados = new String[]{Nsd.getText().toString(),Msdx.getText().toString(),Msdy.getText().toString()
                        ,spinner_comp2.getSelectedItem().toString(),spinner_comp3.getSelectedItem().toString(),spinner_comp4.getSelectedItem().toString()
                        ,"F","F"};
                // Unlike the other tabs, a blank value here is replaced rather than refused. For
                // example, a blank Msdy is stored as "0" and the save still succeeds.
                for(int f=0;f<3;f++) {
                    if(dados[f].matches("")) {
                        dados[f] = "0"; //padrao, substitui campo que não tiver os dados
                    }
                }
                dados[7] = "T"; // validacao do armazenamento
                // esforco_normal is taken only from compressao, so it is "Tração" whenever
                // compressao is not checked, including when neither radio is checked.
                if(compressao.isChecked()) {
                    dados[6] = "Compressão";
                } else {dados[6] = "Tração";}

                // The count 8 equals the length of both arrays.
                dataBaseAccess.setDados(campos,dados, 8);

                dataBaseAccess.close();
                Toast.makeText(getActivity(),"Dados de carregamento gravados com sucesso!",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
