package br.velritix.ndrawer.adapter;

/**
 * An e-learning item from elearning_view.php. It is the DataFish item the slider pages.
 */
public class ElearningList extends DataFish {
}
