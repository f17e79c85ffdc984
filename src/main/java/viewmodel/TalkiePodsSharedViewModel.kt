package viewmodel

/**
 * The connect screen's activity-scoped state is the talkie pods list state (the picked pair).
 */
typealias TalkiePodsSharedViewModel = talkiepods.TalkiePodsListViewModel
