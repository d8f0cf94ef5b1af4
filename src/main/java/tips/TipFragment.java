package tips;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.wechatkids.R;

/**
 * Shows the text given as the "tip" argument (SearchContactActivity: bind a phone first;
 * SettingDeviceQrcodeActivity: a received SMS code) over the screen; the confirm button closes it again.
 */
public final class TipFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_tips, container, false);
        // Over a screen (the device QR code) the tip needs its own ground to be read, and it keeps the hidden views from taps.
        view.setBackgroundColor(Color.BLACK);
        view.setClickable(true);
        Bundle arguments = getArguments();
        ((TextView) view.findViewById(R.id.tips_tv)).setText(arguments != null ? arguments.getString("tip") : null);
        view.findViewById(R.id.tips_confirm).setOnClickListener(v -> getParentFragmentManager().beginTransaction().remove(this).commit());
        return view;
    }
}
