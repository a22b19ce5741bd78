package com.telnerio.marcellofilho.flexaocomposta;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Comando de início (mvn -q test -Dtest=Iniciar): o Robolectric faz o papel do aparelho, abre a
 * MainActivity, mostra cada uma das cinco abas e grava uma imagem da janela em target/abaN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Iniciar {

    @Test
    public void mostraAsAbas() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // One image per adapter page, named aba1 to aba5.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i);
            // Advancing the clock lets the page-change scroll finish before the window is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View janela = activity.getWindow().getDecorView();
            Bitmap imagem = Bitmap.createBitmap(janela.getWidth(), janela.getHeight(), Bitmap.Config.ARGB_8888);
            janela.draw(new Canvas(imagem));
            // The path is relative to the working directory. Under Maven that is the project root,
            // where target already exists from compilation.
            try (FileOutputStream saida = new FileOutputStream("target/aba" + (i + 1) + ".png")) {
                // PNG is lossless, so the quality value has no effect.
                imagem.compress(Bitmap.CompressFormat.PNG, 100, saida);
            }
        }
    }
}
