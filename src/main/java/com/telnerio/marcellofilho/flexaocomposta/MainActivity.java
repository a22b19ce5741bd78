package com.telnerio.marcellofilho.flexaocomposta;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

public class MainActivity extends FragmentActivity {

    // Títulos das abas, na ordem de Aba1 a Aba5 (os mesmos nomes usados nos avisos)
    static final String[] titulos = new String[]{"Perfil e Material", "Comprimento de Flambagem",
            "Carregamentos", "Dados", "Resultados"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager pager = findViewById(R.id.pager);
        // Todas as abas ficam criadas: cada uma busca suas views pela activity, e Aba5 usa as
        // views de Aba4 no relatório.
        pager.setOffscreenPageLimit(4);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return new Aba1();
                    case 1: return new Aba2();
                    case 2: return new Aba3();
                    case 3: return new Aba4();
                    // Positions run 0 to 4 because getCount returns titulos.length, so the default
                    // case is Aba5. If titulos grows, every extra position would also get an Aba5.
                    default: return new Aba5();
                }
            }

            @Override
            public int getCount() {
                return titulos.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Indexed by the same position as getItem, so the order of titulos must match the
                // switch above.
                return titulos[position];
            }
        });
    }
}
