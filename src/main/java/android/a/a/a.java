package android.a.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface a extends IInterface{

	// Callback of the IPackageDeleteObserver binder interface
	public abstract void a(String packageName, int returnCode) throws android.os.RemoteException;
	
	static abstract class a_2 extends Binder  implements a
	{
		/**
		 * Must equal the framework's descriptor exactly, or enforceInterface on the receiving side
		 * rejects the call.
		 */
		private static final String b = "android.content.pm.IPackageDeleteObserver";
		static final int a = 1;
		public a_2(){attachInterface(this, b);}
		public static a a(IBinder obj)
		{
			if(obj == null)
			{
				return null;
			}
			// A binder living in this process returns itself here, so calls skip parceling
			// entirely.
			IInterface iin = obj.queryLocalInterface(b);
			if (iin != null && (iin instanceof a))
			{
				return (a)iin;
			}
			return new a_3(obj);
		}
		@Override
		public IBinder asBinder() {
			return this;
		}
		
		private static class a_3 implements a
		{
			private IBinder a;
			a_3(IBinder remote)
			{
				this.a = remote;
			}
			@Override
			public IBinder asBinder() {
				return a;
			}
			public String a()
			{
				return "android.content.pm.IPackageDeleteObserver";
			}
			@Override
			public void a(String packageName, int returnCode)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try{
					// Fields must be written in the order onTransact reads them: the string first,
					// then the int.
					_data.writeInterfaceToken("android.content.pm.IPackageDeleteObserver");
					_data.writeString(packageName);
					_data.writeInt(returnCode);
					// One-way call: it returns without waiting for the callee, so no reply parcel
					// is passed.
					a.transact(1, _data, null, IBinder.FLAG_ONEWAY);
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
				reply.writeString(b);
				return true;
			}
			case a:
			{
				data.enforceInterface(b);
				String packageName = data.readString();
				int returnCode = data.readInt();
				a(packageName, returnCode);
				return true;
			}
			
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
		
	}
}
