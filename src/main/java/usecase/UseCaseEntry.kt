/*
 * An empty type used as a use-case key in the registry.
 */
package usecase

class UseCaseEntry
