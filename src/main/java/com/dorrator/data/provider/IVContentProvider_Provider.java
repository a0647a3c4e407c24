/*
 * DBFlow-based content provider that exposes the single "User" table of IVDatabase under the
 * authority "com.samplestudio.video". Each operation matches the URI against the one registered
 * pattern and runs the corresponding SQLite call on the writable database. Changes are then
 * announced to observers of that URI. Conflict handling for inserts and updates comes from the
 * User model adapter's configured conflict actions, so changing those settings changes how the
 * provider behaves. Unmatched URIs throw IllegalArgumentException, except in query, which returns
 * null.
 */
package com.dorrator.data.provider;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.dorrator.data.db.IVDatabase;
import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;

public final class IVContentProvider_Provider extends BaseContentProvider
{
      	  private static final String User_NAME = "User";
      
		  /**
		   * Match code for the User path; any other URI makes MATCHER return NO_MATCH (-1).
		   */
		  private static final int User_CONTENT_URI = 0;
		  private final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		

      	  @Override
      	  public final boolean onCreate()
      	  {
      		  // Only the exact path "User" is registered, with no "User/#" pattern, so the
      		  // id-suffixed URIs returned by insert do not match any operation here.
      		  MATCHER.addURI("com.samplestudio.video", User_NAME, User_CONTENT_URI);
      		  return super.onCreate();
      	  }
  
  		@Override
  		public final String getDatabaseName()
  		{
  			return FlowManager.getDatabaseName(IVDatabase.class);
  		}

          @Override
          public final String getType(Uri uri)
          {
              switch (MATCHER.match(uri)) {
                  case User_CONTENT_URI:
                      	// Returns the directory MIME form, "vnd.android.cursor.dir/User", because
                      	// the one URI names the whole table.
                      	return "vnd.android.cursor.dir/" + User_NAME;
                  default:
                      	throw new IllegalArgumentException("Unknown URI" + uri);
              }
          }
      
          @Override
          public final Cursor query(Uri uri, String[] projection,
                                    String selection, String[] selectionArgs, String sortOrder)
          {
              Cursor cursor = null;
              // There is no default branch, so an unmatched URI leaves the cursor null and null is
              // returned instead of an exception.
              switch (MATCHER.match(uri)) {
                  case User_CONTENT_URI: {
					  cursor = FlowManager.getDatabase(IVDatabase.class).getWritableDatabase()
                              .query(User_NAME, projection, selection, selectionArgs, null, null, sortOrder);
                      break;
                  }
              }
              if (cursor != null)
              {
                  // Registering the URI lets the cursor's observers be told when insert, update or
                  // delete notify the same URI.
                  cursor.setNotificationUri(getContext().getContentResolver(), uri);
              }
              return cursor;
          }
  
          @Override
          public final Uri insert(Uri uri, ContentValues contentValues)
          {
			  switch (MATCHER.match(uri)) {
				  case User_CONTENT_URI: {
					  // The conflict algorithm is the User model's declared insert conflict
					  // action, converted to its SQLiteDatabase constant; insertWithOnConflict
					  // returns -1 when no row is inserted.
					  long id = FlowManager.getDatabase(IVDatabase.class).getWritableDatabase()
							  .insertWithOnConflict(User_NAME, null,
                                      contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(FlowManager.getModelAdapter(FlowManager.getTableClassForName(IVDatabase.class, User_NAME)).getInsertOnConflictAction()));
					  getContext().getContentResolver().notifyChange(uri, null);
					  return ContentUris.withAppendedId(uri, id);
                  }
              }
                throw new IllegalArgumentException("Unknown URI" + uri);
          }
  
          @Override
          protected final int bulkInsert(Uri uri, ContentValues contentValues) {
              switch (MATCHER.match(uri)) {
                  case User_CONTENT_URI: {
                      long id = FlowManager.getDatabase(IVDatabase.class).getWritableDatabase()
                              .insertWithOnConflict(User_NAME, null,
                                      contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(FlowManager.getModelAdapter(FlowManager.getTableClassForName(IVDatabase.class, User_NAME)).getInsertOnConflictAction()));
                      // Observers are notified even when the insert failed, whereas delete and
                      // update notify only when a row changed.
                      getContext().getContentResolver().notifyChange(uri, null);
					  return (id > 0) ? 1 : 0;
				  }
			  }
              throw new IllegalArgumentException("Unknown URI" + uri);
		  }
		
          @Override
          public final int delete(Uri uri, String selection, String[] selectionArgs)
          {
              int count = 0;
              switch (MATCHER.match(uri))
              {
                  case User_CONTENT_URI:
                  {
                      // Selection and arguments pass straight to SQLite, so a null selection
                      // deletes every row in User.
                      count = FlowManager.getDatabase(IVDatabase.class).getWritableDatabase().delete(User_NAME, selection, selectionArgs);
                      // Skipping the notification when nothing was deleted avoids waking observers
                      // for a change that did not happen.
                      if (count > 0) {
                          getContext().getContentResolver().notifyChange(uri, null);
                      }
                      break;
                  }
                  default:
                      throw new IllegalArgumentException("Unknown URI" + uri);
              }
              return count;
          }
      
          @Override
          public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs)
          {
              int count  = 0;
              switch (MATCHER.match(uri))
              {
					  case User_CONTENT_URI:
					  {
						  // Updates use the model's update conflict action, which is separate from
						  // the one used for inserts.
						  count = FlowManager.getDatabase(IVDatabase.class).getWritableDatabase()
								  .updateWithOnConflict(User_NAME, contentValues, selection, selectionArgs,
										  ConflictAction.getSQLiteDatabaseAlgorithmInt(FlowManager.getModelAdapter(FlowManager.getTableClassForName(IVDatabase.class, User_NAME)).getUpdateOnConflictAction()));
						  if (count > 0) {
							  getContext().getContentResolver().notifyChange(uri, null);
                          }
                          break;
                      }
                      default:
                          throw new IllegalArgumentException("Unknown URI" + uri);
                  }
              return count;
          }
}
