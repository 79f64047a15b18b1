package android.a.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface b extends IInterface {
	/**
	 * Callback of the IPackageInstallObserver binder interface.
	 */
	public abstract void a(String packageName, int returnCode)
			throws RemoteException;

	abstract static class a extends Binder implements b {
		/**
		 * Must match the framework descriptor exactly; any other token fails enforceInterface.
		 */
		private static final String b = "android.content.pm.IPackageInstallObserver";

		static final int a = 1;

		/**
		 * Construct the stub at attach it to the interface.
		 */
		public a() {
			this.attachInterface(this, b);
		}

		/**
		 * Cast an IBinder object into an IPackageInstallObserver interface,
		 * generating a proxy if needed.
		 */
		public static b a(IBinder obj) {
			// A null binder yields null rather than a proxy.
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(b);
			if (iin != null && iin instanceof b) {
				return (b) iin;
			}
			return new a_2(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		private static class a_2 implements b {
			private IBinder a;

			a_2(IBinder remote) {
				this.a = remote;
			}

			public String a() {
				return b;
			}

			@Override
			public void a(String packageName, int returnCode)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(b);
					_data.writeString(packageName);
					_data.writeInt(returnCode);
					// Code 1 must equal the constant a used in onTransact. The call is one-way, so
					// there is no reply parcel and no wait.
					a.transact(1, _data, null,
							IBinder.FLAG_ONEWAY);
				} finally {
					// Recycled in finally so the pooled parcel goes back even when transact
					// throws.
					_data.recycle();
				}
			}

			@Override
			public IBinder asBinder() {
				return a;
			}
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(b);
				return true;
			}
			case a: {
				// Reads in the order the proxy wrote: package name, then return code.
				data.enforceInterface(b);
				String packageName = data.readString();
				int returnCode = data.readInt();
				this.a(packageName, returnCode);
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}
	}
}
