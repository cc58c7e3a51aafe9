/* Stand-in for the remote identifier service's AIDL interface (another app's service): only the members this project calls. */
package remote.identifier.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface IdentifierService extends IInterface {

    String getDeviceId() throws RemoteException;

    String getSessionId() throws RemoteException;

    String getAppInfo() throws RemoteException;
}
