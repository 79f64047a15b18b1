/*
 * Carries one one-way Binder callback with a package name and a result code, the install
 * counterpart of the delete observer. A concrete Stub subclass supplies packageInstalled and is
 * passed out as a binder. asInterface turns a received binder into either that local object or a
 * Proxy. Proxy writes the token, name and code, and onTransact checks and reads them back in the
 * same order.
 */
package android.a.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPackageInstallObserver extends IInterface {
	/**
	 * Callback of the IPackageInstallObserver binder interface.
	 */
	public abstract void packageInstalled(String packageName, int returnCode)
			throws RemoteException;

	abstract static class Stub extends Binder implements IPackageInstallObserver {
		/**
		 * Must equal the descriptor the calling side writes, or enforceInterface rejects the
		 * transaction.
		 */
		private static final String DESCRIPTOR = "android.content.pm.IPackageInstallObserver";

		static final int TRANSACTION_packageInstalled = 1;

		/**
		 * Construct the stub at attach it to the interface.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an IPackageInstallObserver interface,
		 * generating a proxy if needed.
		 */
		public static IPackageInstallObserver asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof IPackageInstallObserver) {
				return (IPackageInstallObserver) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Holds the remote binder and only sends calls; it never handles incoming transactions.
		 */
		private static class Proxy implements IPackageInstallObserver {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void packageInstalled(String packageName, int returnCode)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					_data.writeInt(returnCode);
					// The call is one-way, so there is no reply parcel and no wait.
					mRemote.transact(TRANSACTION_packageInstalled, _data, null,
							IBinder.FLAG_ONEWAY);
				} finally {
					// Recycling in finally returns the parcel to the pool even when transact
					// throws.
					_data.recycle();
				}
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				// Writes the descriptor into the reply so callers can identify which interface
				// this binder implements.
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_packageInstalled: {
				data.enforceInterface(DESCRIPTOR);
				String packageName = data.readString();
				int returnCode = data.readInt();
				this.packageInstalled(packageName, returnCode);
				return true;
			}
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
	}
}
