/*
 * Takes a WordRecord through its arguments bundle, which newInstance fills. Each time the view is
 * created, it looks the word's definition up in the application's dictionary database. With a
 * definition, the word and its text fill the definition layout. Without one, the view made by
 * MessageStateViewCreator is returned instead, and the layout is not inflated.
 */
package com.jalbenor.dictionary.activity.dictionary.definition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbenor.dictionary.JalbeNorDictionary;
import com.jalbenor.dictionary.activity.BaseFragment;
import com.jalbenor.dictionary.model.WordRecord;
import com.jalbenor.dictionary.util.ViewFinder;
import com.jalbenor.dictionary.widget.MessageStateViewCreator;
import com.jalbenor.premium.R;

/**
 * Shows a word and its definition from the dictionary database.
 */
public class WordDefinitionFragment extends BaseFragment {

  private static final String ARG_RECORD = "word_record";

  public static WordDefinitionFragment newInstance(final WordRecord record) {
    final Bundle args = new Bundle();
    args.putParcelable(ARG_RECORD, record);
    final WordDefinitionFragment fragment = new WordDefinitionFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    final WordRecord record = getArguments().getParcelable(ARG_RECORD);
    // The lookup runs on the thread that calls onCreateView, which is the main thread. It matches
    // word_value by SQL equality, so a word only finds its definition when the stored text is the
    // same.
    final String definition = ((JalbeNorDictionary) getActivity().getApplication())
        .getDictionaryDatabase().getDefinition(record.getWord());
    if (definition == null) {
      return new MessageStateViewCreator().a(getContext(), null, container);
    }
    final View view = inflater.inflate(R.layout.fragment_word_definition, container, false);
    ((TextView) ViewFinder.find(view, R.id.word_definition_word)).setText(record.getWord());
    ((TextView) ViewFinder.find(view, R.id.word_definition_text)).setText(definition);
    return view;
  }

}
