package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.List;

public final class TokenResult extends z4.a_2 implements w4.f_2 {

    public static final Parcelable.Creator<TokenResult> CREATOR = new TokenResultCreator();

    private final List<String> scopes;
    private final String token;

    public TokenResult(List<String> status, String token) {
        this.scopes = status;
        this.token = token;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = z4.c_2.a(dest);
        z4.c_2.s(dest, 1, scopes, false);
        z4.c_2.q(dest, 2, token, false);
        z4.c_2.b(dest, start);
    }

    @Override
    public final Status g() {
        return token != null ? Status.t : Status.x;
    }
}
