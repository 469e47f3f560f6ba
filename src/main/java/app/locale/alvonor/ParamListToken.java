/*
 * Gson TypeToken for ArrayList<ParamModel>, used by ParamStore to read saved parameters.
 */
package app.locale.alvonor;

import com.google.gson.reflect.TypeToken;

import app.ui.customparams.ParamModel;

import java.util.ArrayList;

public final class ParamListToken extends TypeToken<ArrayList<ParamModel>>{ }
