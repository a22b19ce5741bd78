/*
 * Fragment for the bar length, the three K coefficients with a length unit, three restraint
 * switches and a flexure switch. When button3 is pressed it builds a 10-value record and passes it
 * to setDados with a2 as "T" or "F". A checked x, y or z switch sets the matching trav flag to "T"
 * and replaces the matching K with "0". The empty-field check runs after those replacements, so a
 * blank K never blocks saving when its switch is on. A checked flexure switch sets contlat to "T".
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
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

public class Aba2 extends Fragment {
    public TextView comp_barra,Kx,Ky,Kz;
    public Switch switch_x, switch_y, switch_z, switch_flex;
    @Nullable
    public Spinner spinner_comp1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; the views are looked up later in onActivityCreated.
        return inflater.inflate(R.layout.aba2,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept in a local variable because it is needed only to attach the click listener.
        Button gravar2 = getActivity().findViewById(R.id.button3);
        comp_barra = getActivity().findViewById(R.id.comp_barra);
        Kx = getActivity().findViewById(R.id.coef_flambx);
        Ky = getActivity().findViewById(R.id.coef_flamby);
        Kz = getActivity().findViewById(R.id.coef_flambz);
        switch_x = getActivity().findViewById(R.id.switchx);
        switch_y = getActivity().findViewById(R.id.switchy);
        switch_z = getActivity().findViewById(R.id.switchz);
        switch_flex = getActivity().findViewById(R.id.switchflexao);

        spinner_comp1 = getActivity().findViewById(R.id.spinner_comp1);
        //cria array adapter e associa aos valores do array strings.xml
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(getActivity(),R.array.unidades_comp,
                android.R.layout.simple_spinner_item);

        //cria adaptação pros valores exibidos
        spinner_comp1.setAdapter(adapter2);

        gravar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataBaseAccess dataBaseAccess = DataBaseAccess.getInstance(getActivity());
                dataBaseAccess.open();
                // Parallel arrays: campos[i] names the field for dados[i], and the 10 passed to
                // setDados matches both lengths. The last five slots are flags starting as "F" or
                // "T".
                String[] campos = new String[]{"L","Kx","Ky","Kz","unit_L","travx","travy","travz","a2","contlat"};
                String[] dados = new String[]{comp_barra.getText().toString(),Kx.getText().toString(),Ky.getText().toString(),Kz.getText().toString(),spinner_comp1.getSelectedItem().toString()
                        ,"F","F","F","T","F"};
                // a2 starts as "T" and becomes "F" only in the empty-field branch.
                dados[8] = "T";

                // Example: Kx is left blank and switch_x is on, so dados[1] becomes "0" and the
                // check below passes for Kx.
                if(switch_x.isChecked()){
                    dados[5] = "T";
                    dados[1]="0";
                }
                else {dados[5]="F";}
                if(switch_y.isChecked()){
                    dados[6] = "T";
                    dados[2]="0";
                }
                else {dados[6]="F";}
                if(switch_z.isChecked()){
                    dados[7] = "T";
                    dados[3]="0";
                }
                else {dados[7]="F";}
                if(switch_flex.isChecked()){
                    dados[9] = "T";
                }
                else {dados[9]="F";}

                // Checks only L, Kx, Ky and Kz; the unit comes from the spinner and is not
                // checked.
                for(int f=0;f<4;f++) {
                    if(dados[f].matches("")) {
                        Toast.makeText(getActivity(),"Favor verificar dados preenchidos nesta aba",Toast.LENGTH_SHORT).show();
                        // The record is still stored, but with a2 "F", and the method returns
                        // before the success toast.
                        dados[8] = "F";
                        dataBaseAccess.setDados(campos,dados, 10);
                        dataBaseAccess.close();
                        return;
                    }
                }
                dataBaseAccess.setDados(campos,dados, 10);


                dataBaseAccess.close();
                Toast.makeText(getActivity(),"Dados de comprimento de flambagem gravados com sucesso!",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
