package smoke;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmokeTest {
  @Test public void res() {
    assertEquals("在线课程", RuntimeEnvironment.getApplication().getString(com.eltalin.yvliao.R.string.app_name));
    android.app.Activity a = org.robolectric.Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
    a.setTheme(com.eltalin.yvliao.R.style.AppTheme);
    new android.support.v7.widget.RecyclerView(a);
  }
}
