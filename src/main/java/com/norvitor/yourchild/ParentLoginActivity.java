package com.norvitor.yourchild;

import android.app.Activity;
import android.app.Fragment;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norvitor.yourchild.ui.main.AddChannelFragment;
import com.norvitor.yourchild.ui.main.AddVideoFragment;
import com.norvitor.yourchild.ui.main.DeleteVideoFromListFragment;

/**
 * The parent's area. Where the phone has a lock, it opens only once the phone's own credential is
 * confirmed; a cancelled confirmation closes it. It then shows the three fragments of ui/main one
 * at a time.
 */
public class ParentLoginActivity extends Activity {
    private static final int KILIT_ONAYI = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // With no lock set on the phone there is nothing to confirm and the intent is null.
        Intent kilitIntent = myKM.createConfirmDeviceCredentialIntent(getString(R.string.ebeveyn_girisi), null);
        if (kilitIntent == null)
            girisYap();
        else
            startActivityForResult(kilitIntent, KILIT_ONAYI);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != KILIT_ONAYI)
            return;
        if (resultCode == RESULT_OK)
            girisYap();
        else
            finish();
    }

    private void girisYap() {
        setContentView(R.layout.activity_parent_login);
        sekmeAc(new AddVideoFragment());
    }

    // Called by the three buttons of activity_parent_login through android:onClick.
    public void sekmeSec(View view) {
        if (view.getId() == R.id.btnKanalEkle)
            sekmeAc(new AddChannelFragment());
        else if (view.getId() == R.id.btnVideoSil)
            sekmeAc(new DeleteVideoFromListFragment());
        else
            sekmeAc(new AddVideoFragment());
    }

    private void sekmeAc(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.sekme, fragment).commit();
    }
}
