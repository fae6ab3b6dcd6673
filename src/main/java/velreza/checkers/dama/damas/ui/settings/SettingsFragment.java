/*
 * Edits the draughts rule settings and offers two promo entries. Preferences are inflated in
 * onCreate, and their change and click listeners are attached in onStart and removed in onStop.
 * Picking a named rule set copies its fields into the individual preferences and saves it. A
 * change to a single rule field stores the new value and calls refreshRules(true), which looks for
 * a named set matching the new combination and then either selects and applies it or labels the
 * rules as own rules. The rate and Sudoku entries build their helpers on each click.
 */
package velreza.checkers.dama.damas.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.view.View;

import velreza.checkers.dama.damas.R;
import velreza.checkers.dama.damas.monetization.store.ProStore;
import velreza.checkers.dama.damas.prefs.GameSettings;
import velreza.checkers.dama.damas.util.PromoParams;
import velreza.checkers.dama.damas.rules.BoardRules;
import velreza.checkers.dama.damas.rules.RulesFactory;
import velreza.checkers.dama.damas.ui.promo.SudokuPromo;
import velreza.checkers.dama.damas.ui.rating.RateAppManager;

public class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    /**
     * Handles looked up by key in onCreate; each one is cast to the type its key must have in the
     * preferences XML.
     */
    ListPreference rulesTypePref;
    SwitchPreferenceCompat captureBackwardPref;
    ListPreference captureTypePref;
    ListPreference queenMovesPref;
    SwitchPreferenceCompat queenCapturePref;
    ListPreference playerTypePref;
    Preference ratePref;
    Preference playSudokuPref;

    public SettingsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This inflates the tree that every findPreference below searches, so all of the lookups
        // must come after it.
        addPreferencesFromResource(R.xml.preferences);

        rulesTypePref = (ListPreference) findPreference("rules_type");

        captureBackwardPref = (SwitchPreferenceCompat) findPreference("capture_backward");

        captureTypePref = (ListPreference) findPreference("capture_type");

        queenMovesPref = (ListPreference) findPreference("queen_moves_type");
        queenCapturePref = (SwitchPreferenceCompat) findPreference("queen_capture_priority");
        playerTypePref = (ListPreference) findPreference("player_type");

        // Runs with apply false, so it only syncs the rules-type selection, its summary and the
        // queen-capture switch to the stored settings, without calling applyRules.
        refreshRules(false);

        ratePref = findPreference("rate_app");
        playSudokuPref = findPreference("play_sudoku");
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }


    @Override
    public void onStart() {
        super.onStart();
        // Listeners attached here are detached in onStop, so both lists must change together.
        // queenCapturePref and playerTypePref get no listener.
        rulesTypePref.setOnPreferenceChangeListener(this);
        captureBackwardPref.setOnPreferenceChangeListener(this);
        captureTypePref.setOnPreferenceChangeListener(this);
        queenMovesPref.setOnPreferenceChangeListener(this);

        ratePref.setOnPreferenceClickListener(this);
        playSudokuPref.setOnPreferenceClickListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        rulesTypePref.setOnPreferenceChangeListener(null);
        captureBackwardPref.setOnPreferenceChangeListener(null);
        captureTypePref.setOnPreferenceChangeListener(null);
        queenMovesPref.setOnPreferenceChangeListener(null);

        ratePref.setOnPreferenceClickListener(null);
        playSudokuPref.setOnPreferenceClickListener(null);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        switch (key) {
            case "rate_app":
                openRatePage();
                return true;
            case "play_sudoku":
                openSudokuPage();
                return true;
        }
        // Returning true marks the click as handled; any other key falls through to false.
        return false;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        switch (key) {
            case "rules_type":
                // RulesFactory.fromName builds the full rule set for the chosen entry, and
                // applyRules copies it into the field preferences and saves it.
                BoardRules customType = RulesFactory.fromName(newValue.toString());
                applyRules(customType);
                return true;
            case "capture_backward":
                // The new value is stored on the preference first, because refreshRules rebuilds
                // the rules from settings right away, and the framework stores newValue only after
                // this listener returns true.
                captureBackwardPref.setChecked((Boolean) newValue);
                refreshRules(true);
                return true;
            case "capture_type":
                setCaptureType(newValue.toString());
                return true;
            case "queen_moves_type":
                queenMovesPref.setValue(newValue.toString());
                refreshRules(true);
                return true;
        }
        // An unknown key returns false, so the framework does not store the new value.
        return false;
    }

    private void openRatePage() {
        // Returns early unless isAdded() is true. New collaborators are built on each click.
        if (!isAdded()) {
            return;
        }

        Context context = getContext();
        ProStore proStore = new ProStore(getActivity());
        PromoParams promoParams = new PromoParams(context, proStore);
        final RateAppManager rateAppManager = new RateAppManager(context);
        rateAppManager.onRateLater(context, promoParams);
    }

    private void openSudokuPage() {
        // This is the same guard as in openRatePage: without it, getContext and getActivity could
        // be null.
        if (!isAdded()) {
            return;
        }

        Context context = getContext();
        ProStore proStore = new ProStore(getActivity());
        PromoParams promoParams = new PromoParams(context, proStore);
        // A new SudokuPromo handles the choice, using the context and the promo parameters built
        // just above.
        new SudokuPromo(context).handleChoice(context, promoParams);
    }

    private void setCaptureType(String newValue) {
        // Stores the capture type on the list before refreshRules compares the stored settings
        // with the named sets.
        captureTypePref.setValue(newValue);
        refreshRules(true);
    }

    private void applyRules(BoardRules rules) {
        // All four field preferences are overwritten from the rule set, so any earlier
        // single-field edit is replaced.
        captureBackwardPref.setChecked(rules.hasBackwardCapture());
        // ListPreference holds strings, so the numeric capture type is stored as its decimal text;
        // for example, 3 becomes "3".
        captureTypePref.setValue(String.valueOf(rules.getCaptureType()));
        queenMovesPref.setValue(rules.getVariantKey());
        playerTypePref.setValue(rules.getPlayerType());

        GameSettings.saveRules(getActivity(), rules);
        // "%s" makes the ListPreference summary show the label of the selected entry, replacing
        // the own-rules text that refreshRules may have set.
        rulesTypePref.setSummary("%s");
    }

    /**
     * Selects the first rules_list_type entry whose rules equal the current settings. When apply
     * is true, that set is also written back through applyRules. With no match, the own-rules
     * string is shown. queenCapturePref gets whether the capture type differs from 3.
     */
    private void refreshRules(boolean apply) {
        // The current combination is rebuilt from stored settings, so it includes any value set on
        // a preference before this call.
        BoardRules settingsRules = RulesFactory.fromSettings(getActivity());
        String[] rulesList = getResources().getStringArray(R.array.rules_list_type);
        boolean recognized = false;
        for (String name : rulesList) {
            BoardRules knownRule = RulesFactory.fromName(name);
            // Each named set is built from its name and compared with the stored combination;
            // because of the break below, the first equal set in list order wins.
            if (knownRule.isSameAs(settingsRules)) {
                rulesTypePref.setValue(name);
                recognized = true;
                if (apply) {
                    // Writing the matched set back also saves it again and resets the summary to
                    // "%s".
                    applyRules(knownRule);
                }
                break;
            }
        }

        queenCapturePref.setEnabled(settingsRules.getCaptureType() != 3);
        if (!recognized) {
            // When no named set matches, the list keeps its previous value, but its summary shows
            // the own-rules text.
            rulesTypePref.setSummary(R.string.own_rules);
        } else {
            rulesTypePref.setSummary("%s");
        }
    }

}
