/*
 * Parcelable holding a list of scope strings and a token, rebuilt by TokenResultCreator from field
 * ids 1 and 2.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

public final class TokenResult extends AbstractSafeParcelable implements Result {

    public static final Parcelable.Creator<TokenResult> CREATOR = new TokenResultCreator();

    private final List<String> scopes;
    private final String token;

    public TokenResult(List<String> scopes, String token) {
        this.scopes = scopes;
        this.token = token;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // With false as the last argument, a null list or token is omitted, and the creator then
        // restores it as null.
        SafeParcelWriter.writeStringList(dest, 1, scopes, false);
        SafeParcelWriter.writeString(dest, 2, token, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    @Override
    public final Status getStatus() {
        // Example: a result read from a parcel without field 2 has a null token and reports
        // RESULT_INTERNAL_ERROR, whatever scopes it holds.
        return token != null ? Status.RESULT_SUCCESS : Status.RESULT_INTERNAL_ERROR;
    }
}
