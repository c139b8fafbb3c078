/*
 * Holds the fixed lesson catalogue as top-level read-only lists of Lesson. Each entry is built
 * from a Russian title and a slash-separated path whose first segment names the course section.
 * Lessons and their answers are kept in paired lists with the same titles in the same order, and
 * each answer path adds an answer segment after the section. Nothing here is computed; all the
 * lists are initialized together when the file's class is first loaded.
 */
package info.fenleto.kotlin

/**
 * Fifteen lessons under start/. When a list is rendered through ListAdapter, its order becomes the
 * displayed number, so the first entry shows as 1 and the last as 15.
 */
val startLessons = listOf<Lesson>(
    Lesson("Программирование и Kotlin", "start/intro"),
    Lesson("Kotlin в IntelliJ IDEA", "start/intellij"),
    Lesson("Переменные в Kotlin", "start/var"),
    Lesson("Типы данных", "start/types"),
    Lesson("Условный оператор if-else", "start/if"),
    Lesson("Условный оператор when", "start/when"),
    Lesson("Nullable-типы", "start/null"),
    Lesson("Цикл while", "start/while"),
    Lesson("Массивы как тип данных", "start/array"),
    Lesson("Цикл for", "start/for"),
    Lesson("Строковые шаблоны в Kotlin", "start/template"),
    Lesson("Списки в Kotlin", "start/list"),
    Lesson("Словари в Kotlin", "start/map"),
    Lesson("Функции в программировании", "start/fun"),
    Lesson("Обработка исключений в Kotlin", "start/try"),
)

/**
 * Mirrors startLessons entry by entry: the same fifteen titles in the same order, with paths such
 * as start/var becoming start/answer/var. Adding or moving a lesson means changing both lists so
 * they stay aligned.
 */
val startAnswers = listOf<Lesson>(
    Lesson("Программирование и Kotlin", "start/answer/intro"),
    Lesson("Kotlin в IntelliJ IDEA", "start/answer/intellij"),
    Lesson("Переменные в Kotlin", "start/answer/var"),
    Lesson("Типы данных", "start/answer/types"),
    Lesson("Условный оператор if-else", "start/answer/if"),
    Lesson("Условный оператор when", "start/answer/when"),
    Lesson("Nullable-типы", "start/answer/null"),
    Lesson("Цикл while", "start/answer/while"),
    Lesson("Массивы как тип данных", "start/answer/array"),
    Lesson("Цикл for", "start/answer/for"),
    Lesson("Строковые шаблоны в Kotlin", "start/answer/template"),
    Lesson("Списки в Kotlin", "start/answer/list"),
    Lesson("Словари в Kotlin", "start/answer/map"),
    Lesson("Функции в программировании", "start/answer/fun"),
    Lesson("Обработка исключений в Kotlin", "start/answer/try"),
)

/**
 * Eight lessons under oop/, paired with oopAnswers in the same order.
 */
val oopLessons = listOf<Lesson>(
    Lesson("Классы, объекты, свойства и функции-члены в Kotlin", "oop/class"),
    Lesson("Конструкторы класса в Kotlin", "oop/constructor"),
    Lesson("Геттеры и сеттеры в Kotlin, блок init", "oop/get"),
    Lesson("Наследование в объектно-ориентированном программировании", "oop/inheritance"),
    Lesson("Переопределение в Kotlin", "oop/override"),
    Lesson("Перегрузка операторов", "oop/operator"),
    Lesson("Абстрактные классы", "oop/abstract"),
    Lesson("Интерфейсы в программировании", "oop/interface"),
)

/**
 * Same eight titles as oopLessons, each path gaining answer/ after oop/, e.g. oop/class becomes
 * oop/answer/class.
 */
val oopAnswers = listOf<Lesson>(
    Lesson("Классы, объекты, свойства и функции-члены в Kotlin", "oop/answer/class"),
    Lesson("Конструкторы класса в Kotlin", "oop/answer/constructor"),
    Lesson("Геттеры и сеттеры в Kotlin, блок init", "oop/answer/get"),
    Lesson("Наследование в объектно-ориентированном программировании", "oop/answer/inheritance"),
    Lesson("Переопределение в Kotlin", "oop/answer/override"),
    Lesson("Перегрузка операторов", "oop/answer/operator"),
    Lesson("Абстрактные классы", "oop/answer/abstract"),
    Lesson("Интерфейсы в программировании", "oop/answer/interface"),
)

/**
 * Fifteen lessons under base/; unlike the start and oop sections, no matching answers list is
 * defined here.
 */
val baseLessons = listOf<Lesson>(
    Lesson("Что такое Kotlin", "base/kotlin"),
    Lesson("Переменные и базовые классы данных в Kotlin", "base/var"),
    Lesson("Операторы ?., ?: и !! языка Kotlin", "base/null-operators"),
    Lesson("Условные выражения в Kotlin", "base/if"),
    Lesson("Массивы в Kotlin", "base/array"),
    Lesson("Диапазоны, или интервалы, и прогрессии в Kotlin", "base/range"),
    Lesson("Коллекции в Kotlin", "base/collections"),
    Lesson("Циклы в Kotlin", "base/loops"),
    Lesson("Функции в Kotlin", "base/functions"),
    Lesson("Объектно-ориентированное программирование в Kotlin", "base/object-oriented"),
    Lesson("Класс данных – data class", "base/data"),
    Lesson("Классы перечислений - enum", "base/enum"),
    Lesson("Введение в дженерики – обобщенные классы и функции", "base/generics"),
    Lesson("Лямбда-выражения", "base/lambda"),
    Lesson("Функции высшего порядка", "base/higher-order"),
)

/**
 * Three extra lessons whose paths sit one level deeper, under base/add/.
 */
val baseAdd = listOf<Lesson>(
    Lesson("Функция let", "base/add/let"),
    Lesson("Синглтон – объект-одиночка в Kotlin", "base/add/singlton"),
    Lesson("Анонимные классы в Kotlin", "base/add/anonim"),
)
