/*
 * Lets processes pass package-removal results over Binder under one descriptor string, which must
 * match on both sides. A concrete Stub subclass supplies packageDeleted and is handed out as a
 * binder. Whoever holds that binder wraps it with asInterface and calls packageDeleted. Proxy
 * packs the call into a one-way transaction, and Stub.onTransact unpacks it back into the
 * callback.
 */
package android.a.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IPackageDeleteObserver extends IInterface{

	// Callback of the IPackageDeleteObserver binder interface
	public abstract void packageDeleted(String packageName, int returnCode) throws android.os.RemoteException;
	
	static abstract class Stub extends Binder  implements IPackageDeleteObserver
	{
		/**
		 * Proxy writes this as the interface token and onTransact checks it, so it must equal the
		 * name the sending side uses.
		 */
		private static final String DESCRIPTOR = "android.content.pm.IPackageDeleteObserver";
		static final int TRANSACTION_packageDeleted = 1;
		public Stub(){attachInterface(this, DESCRIPTOR);}
		public static IPackageDeleteObserver asInterface(IBinder obj)
		{
			if(obj == null)
			{
				return null;
			}
			// A binder owned by this process yields the Stub itself, so calls stay direct; a
			// remote binder gets a Proxy that marshals each call.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && (iin instanceof IPackageDeleteObserver))
			{
				return (IPackageDeleteObserver)iin;
			}
			return new Proxy(obj);
		}
		@Override
		public IBinder asBinder() {
			return this;
		}
		
		private static class Proxy implements IPackageDeleteObserver
		{
			private IBinder mRemote;
			Proxy(IBinder remote)
			{
				this.mRemote = remote;
			}
			@Override
			public IBinder asBinder() {
				return mRemote;
			}
			public String getInterfaceDescriptor()
			{
				return DESCRIPTOR;
			}
			@Override
			public void packageDeleted(String packageName, int returnCode)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					_data.writeInt(returnCode);
					// FLAG_ONEWAY makes transact return without waiting, so no reply parcel is
					// passed and the receiver's outcome is never seen here.
					mRemote.transact(TRANSACTION_packageDeleted, _data, null, IBinder.FLAG_ONEWAY);
				}finally{
					_data.recycle();
				}
			}
			
		}
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch(code)
			{
			case INTERFACE_TRANSACTION:
			{
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_packageDeleted:
			{
				// Throws SecurityException on a token mismatch; the string-then-int reads must
				// mirror the Proxy's write order.
				data.enforceInterface(DESCRIPTOR);
				String packageName = data.readString();
				int returnCode = data.readInt();
				packageDeleted(packageName, returnCode);
				return true;
			}
			
			}
			return super.onTransact(code, data, reply, flags);
		}
		
	}
}
