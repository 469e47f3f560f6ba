package unnamed;

import android.content.UriMatcher;
import android.net.Uri;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Matches a Uri against possible cases
 *
 * @property authority the authority used to match Uris
 */
public final class ContentUriMatcher
{

  /**
   * @param uri a uri to convert to a code
   *
   * @return the value of the case the uri matches, or 1 if it matches none of the cases.
   */
  public final int matchCode(Uri uri)
  {
    Intrinsics.checkParameterIsNotNull(uri, "uri");
    // Gives a registered code from 1 to 4, or -1 when nothing matches, since the UriMatcher root
    // code is -1.
    int match = ((UriMatcher) this.uriMatcherInstance.getValue()).match(uri);
    int[] values = LevelValues.values();
    int code = 1;
    int length = values.length;
    int index = 0;
    int value;
    // Finds the value whose value minus one equals the match; "users/7" matches code 4 and yields
    // 5. A value of 0 means no hit, and the result falls back to 1.
    while (true)
    {
      if (index >= length)
      {
        value = 0;
        break;
      }
      value = values[index];
      if (value - 1 == match)
        break;
      index++;
    }
    if (value != 0)
    {
      code = value;
    }
    return code;
  }

  /**
   * Constructor. Pre-builds the urimatcher.
   *
   * @param authority the authority to use for DB Uris
   */
  public ContentUriMatcher(String authority)
  {
    Intrinsics.checkParameterIsNotNull(authority, "authority");
    this.authority = authority;
    final class UriMatcherInitializer extends Lambda implements Function0
    {
      @Override
      public final Object invoke()
      {
        ContentUriMatcher thisRef = ContentUriMatcher.this;
        // Code -1 means no match. Codes 1 to 4 pair with LevelValues 2 to 5, so VALUE_1 stands for
        // an unmatched Uri.
        UriMatcher uriMatcher = new UriMatcher(-1);
        uriMatcher.addURI(thisRef.authority, "templates", 1);
        // "#" only matches a numeric segment, so "templates/abc" gives -1 and matchCode returns 1.
        uriMatcher.addURI(thisRef.authority, "templates/#", 2);
        uriMatcher.addURI(thisRef.authority, "users", 3);
        uriMatcher.addURI(thisRef.authority, "users/#", 4);
        return uriMatcher;
      }

      public UriMatcherInitializer()
      {
        super(0);
      }
    }

    this.uriMatcherInstance = p.a.a.b.g.j.U0(new UriMatcherInitializer());
  }

  public final Lazy uriMatcherInstance;
  public final String authority;
}
