package cn.brivovia.star;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start with a PNG of the screen (x86_64 only: mvn -q test -Dtest=StartScreenPng).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartScreenPng extends StartScreen {

    @Override
    protected boolean writesPng() {
        return true;
    }
}
