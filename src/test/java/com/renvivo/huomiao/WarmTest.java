package com.renvivo.huomiao;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
public class WarmTest {
  @Test public void app() { assertEquals("示例应用", RuntimeEnvironment.getApplication().getString(R.string.app_name)); }
}
